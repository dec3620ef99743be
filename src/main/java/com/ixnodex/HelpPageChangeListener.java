/*
 * Keeps the help screen's page-indicator dots in sync with the ViewPager by forwarding each
 * selected page index.
 */
package com.ixnodex;

import android.support.v4.view.ViewPager;

class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

    final Activity_Help helpActivity;

    HelpPageChangeListener(Activity_Help helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Scroll events are ignored, so the dots change only once a page settles as selected, not
        // while it is being dragged.
        helpActivity.updateDots(position);
    }
}
