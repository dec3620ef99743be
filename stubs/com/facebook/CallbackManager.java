// Stand-in for the Facebook SDK's com.facebook.CallbackManager (the SDK is not served).
// The stand-in's login and dialogs answer their callbacks directly, so no activity result is
// ever meant for it: onActivityResult hands nothing on and returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
