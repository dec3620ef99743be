/*
 * Makes option one the only checked reason on the report screen. It plays the click sound, checks
 * optionOne, unchecks the other three options and stores optionOne's label as selectedReason.
 */
package com.ixnodex;

import android.view.View;

class ReportUserOption1Listener implements View.OnClickListener
{
	final Activity_ReportUser reportUser;

	ReportUserOption1Listener(Activity_ReportUser r)
	{
		reportUser = r;
	}

	@Override public void onClick(View v)
	{
		reportUser.soundPlayer.playGenericWinSound();
		reportUser.optionOne.setChecked(true);
		reportUser.optionTwo.setChecked(false);
		reportUser.optionThree.setChecked(false);
		reportUser.optionFour.setChecked(false);
		reportUser.selectedReason = reportUser.optionOne.getText().toString();
	}
}
