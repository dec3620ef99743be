/*
 * Keeps the tables screen in its full-screen UI mode. Whenever the system UI visibility changes
 * with the bit of value 4 cleared, it applies flag value 5894 to the view again.
 */
package com.ixnodex;

import android.view.View;

class TablesUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_Tables tables;
    final View view;

    TablesUiVisibilityListener(Activity_Tables activity_Tables, View view) {
        this.tables = activity_Tables;
        this.view = view;
    }

    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
