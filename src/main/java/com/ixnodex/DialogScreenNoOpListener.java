package com.ixnodex;

import utils.IntCallback;

/**
 * Callback that ignores its result.
 */
class DialogScreenNoOpListener implements IntCallback {
    final DialogScreen owner;
    DialogScreenNoOpListener(DialogScreen o) { owner = o; }
    @Override public void onResult(int k) {}
}
