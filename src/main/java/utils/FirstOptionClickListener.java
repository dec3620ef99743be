package utils;

import android.view.View;

/**
 * Reports option 0 to the callback, then hides the shared activeDialog. AppSettings.activeDialog
 * must be non-null when clicked.
 */
final class FirstOptionClickListener implements View.OnClickListener {
    final AppSettings owner;

    final IntCallback listener;

    FirstOptionClickListener(final AppSettings appSettings, final IntCallback intCallback) {
        owner = appSettings;
        listener = intCallback;
    }

    public void onClick(View view) {
        // The callback runs before the dismiss, even if the dialog is already hidden.
        listener.onResult(0);
        if (AppSettings.activeDialog.isShowing())
            AppSettings.activeDialog.dismiss();
    }
}
