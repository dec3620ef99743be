/*
 * On click, posts a spinner event with the config's key, the value 1, three empty strings and -1.
 * Any exception is printed and does not leave the click handler.
 */
package com.ixnodex;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {
    final Activity_SpecialOffer_new specialOffer;
    SpinnerClickListener(Activity_SpecialOffer_new specialOffer) {
        this.specialOffer = specialOffer;
    }
    @Override
    public void onClick(View view) {
        try {
            specialOffer.appConfig.postSpinnerEvent(specialOffer.appConfig.spinnerEventKey, 1, "", "", "", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
