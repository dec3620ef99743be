/*
 * Click handler that plays the click sound, checks only the fourth of the four report options and
 * stores its label text as selectedReason. This makes the options act as a single choice.
 */
package com.ixnodex;

import android.view.View;

class ReportUserRightOptionClickListener implements View.OnClickListener {
    final Activity_ReportUser reportUser;

    ReportUserRightOptionClickListener(Activity_ReportUser reportUser) {
        this.reportUser = reportUser;
    }

    @Override
    public void onClick(View view) {
        this.reportUser.soundPlayer.playClickSound();
        this.reportUser.optionOne.setChecked(false);
        this.reportUser.optionTwo.setChecked(false);
        this.reportUser.optionThree.setChecked(false);
        this.reportUser.optionFour.setChecked(true);
        this.reportUser.selectedReason = this.reportUser.optionFour.getText().toString();
    }
}
