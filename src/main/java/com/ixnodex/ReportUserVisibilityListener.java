/*
 * Visibility listener for the report user screen. When a reported visibility value has its 4 bit
 * clear, it sets the fixed flag value 5894 on the target view again.
 */
package com.ixnodex;

import android.view.View;

class ReportUserVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Activity_ReportUser reportUser;
    private final View view;

    ReportUserVisibilityListener(Activity_ReportUser report_user, View targetView) {
        reportUser = report_user;
        view = targetView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
