/*
 * Visibility listener for the weekly winner screen. Whenever a reported visibility value has its 4
 * bit clear, it sets the fixed flag value 5894 on the target view again.
 */
package com.ixnodex;

import android.view.View;

class WeeklyWinnerVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final Activity_WeeklywinnerNew winner;
    private final View view;

    WeeklyWinnerVisibilityListener(Activity_WeeklywinnerNew activity_weeklywinnerNew, View targetView) {
        winner = activity_weeklywinnerNew;
        view = targetView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
