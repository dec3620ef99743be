/*
 * Scrolls the profile's chat list to its last row, which is the dataRequester count minus one.
 */
package com.ixnodex;

class ProfileScrollRunnable implements Runnable {

    final Activity_Profile profile;

    ProfileScrollRunnable(Activity_Profile activityProfile) {
        profile = activityProfile;
    }

    @Override
    public void run() {
        profile.chatList.setSelection(profile.dataRequester.getCount() - 1);
    }
}
