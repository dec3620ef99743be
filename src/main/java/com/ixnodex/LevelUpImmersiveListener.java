package com.ixnodex;

import android.view.View;

/**
 * Same handling as the private table listener, for the level-up screen.
 */
class LevelUpImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
   final Activity_LevelUp activity;
   final View view;

   LevelUpImmersiveListener(Activity_LevelUp activity, View view) {
      this.activity = activity;
      this.view = view;
   }

   public void onSystemUiVisibilityChange(int visibility) {
      // Re-apply immersive mode once the system bars become visible again
      if((visibility & 4) == 0) {
         // The applied value keeps bit 4 set, so it does not retrigger this branch.
         this.view.setSystemUiVisibility(5894);
      }

   }
}
