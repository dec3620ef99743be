/*
 * onTouch returns true for every event, so the view this listener is attached to consumes all
 * touches.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
        final new_Vip_center vipCenter;

        ConsumeTouchListener2(new_Vip_center vipCenter) {
            this.vipCenter = vipCenter;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true; // consume all touches
        }

    }
