/*
 * Click handler that plays the click sound, checks only the third of the four report options and
 * stores its label text as selectedReason. This makes the options act as a single choice.
 */
package com.ixnodex;

import android.view.View;

class ReportUserLeftOptionClickListener implements View.OnClickListener {
    final Activity_ReportUser reportUser;

    ReportUserLeftOptionClickListener(Activity_ReportUser reportUser) {
        this.reportUser = reportUser;
    }

    @Override
    public void onClick(View view) {
        this.reportUser.soundPlayer.playClickSound();
        this.reportUser.optionOne.setChecked(false);
        this.reportUser.optionTwo.setChecked(false);
        this.reportUser.optionThree.setChecked(true);
        this.reportUser.optionFour.setChecked(false);
        this.reportUser.selectedReason = this.reportUser.optionThree.getText().toString();
    }
}
