/*
 * Consumes every touch by returning true, so the touched view's own touch handling never runs on
 * the VIP center screen.
 */
package com.ixnodex;

import android.view.MotionEvent;
import android.view.View;

class VipCenterTouchBlocker implements View.OnTouchListener {
    final new_Vip_center owner;
    VipCenterTouchBlocker(new_Vip_center o) { owner = o; }
    @Override public boolean onTouch(View v, MotionEvent event) { return true; }
}
