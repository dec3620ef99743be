/*
 * Makes option two the only checked reason on the report screen. It plays the click sound, checks
 * optionTwo, unchecks the other three options and stores optionTwo's label as selectedReason.
 */
package com.ixnodex;

import android.view.View;

class ReportUserOption2Listener implements View.OnClickListener
{
	final Activity_ReportUser reportUser;

	ReportUserOption2Listener(Activity_ReportUser r)
	{
		reportUser = r;
	}

	@Override public void onClick(View v)
	{
		reportUser.soundPlayer.playGenericWinSound();
		reportUser.optionOne.setChecked(false);
		reportUser.optionTwo.setChecked(true);
		reportUser.optionThree.setChecked(false);
		reportUser.optionFour.setChecked(false);
		reportUser.selectedReason = reportUser.optionTwo.getText().toString();
	}
}
