/*
 * Back button on the help screen: animates the press, plays the click sound, closes the activity
 * and swaps in an exit animation.
 */
package com.ixnodex;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {

        final Activity_Help help;

        HelpBackClickListener(Activity_Help help) {
            this.help = help;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(help.buttonAnimation);
            ButtonSoundPlayer.getInstance(help).playClickSound();
            help.finish();
            // Called right after finish so the scale-out animation replaces the default closing
            // transition.
            help.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }
