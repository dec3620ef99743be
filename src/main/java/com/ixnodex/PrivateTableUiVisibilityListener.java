/*
 * Keeps the private table user selection screen in immersive mode by watching system UI visibility
 * changes on one view and re-applying the flags to that same view.
 */
package com.ixnodex;

import android.view.View;

class PrivateTableUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
   final PrivateTableUserSelection selection;
   final View view;

   PrivateTableUiVisibilityListener(PrivateTableUserSelection selection, View view) {
      this.selection = selection;
      this.view = view;
   }

   public void onSystemUiVisibilityChange(int visibility) {
      // Re-apply immersive mode once the system bars become visible again
      if((visibility & 4) == 0) {
         this.view.setSystemUiVisibility(5894);
      }

   }
}
