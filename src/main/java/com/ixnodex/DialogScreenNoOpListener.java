/*
 * Integer callback that ignores every result; the stored owner is not used here.
 */
package com.ixnodex;

import utils.IntCallback;

class DialogScreenNoOpListener implements IntCallback {
    final Object owner;
    DialogScreenNoOpListener(Object o) { owner = o; }
    @Override public void onResult(int k) {}
}
