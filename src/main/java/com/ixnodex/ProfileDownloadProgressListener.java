package com.ixnodex;

/**
 * Feeds upload progress into the profile's upload dialog as a whole percentage. For example, 512
 * of 2048 bytes gives 51200 / 2048 = 25.
 */
class ProfileDownloadProgressListener implements com.androidnetworking.interfaces.UploadProgressListener {
    final Activity_Profile profile;

    ProfileDownloadProgressListener(Activity_Profile activity) {
        this.profile = activity;
    }

    public void onProgress(long progress, long total) {
        this.profile.uploadProgressDialog.setProgress((int) ((100 * progress) / total));
    }
}
