/*
 * Click listener that closes the dialog it was built with, through
 * SocketManager.dismissDialogSafely, whenever the view it is attached to is tapped.
 */
package utils;

import android.app.Dialog;
import android.view.View;

/**
 * The Ok button of the server message dialog: closes the dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final ErrorDialogTask task;
    final Dialog dialog;

    DismissClickListener(ErrorDialogTask errorDialogTask, Dialog dialog) {
        this.task = errorDialogTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SocketManager.dismissDialogSafely(dialog);
    }
}
