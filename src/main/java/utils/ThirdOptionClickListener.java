package utils;

import android.view.View;

/**
 * Reports option 2 to the callback, then hides the shared activeDialog. AppSettings.activeDialog
 * must be non-null when clicked.
 */
final class ThirdOptionClickListener implements View.OnClickListener {
    final AppSettings owner;

    final IntCallback listener;

    ThirdOptionClickListener(final AppSettings appSettings, final IntCallback intCallback) {
        owner = appSettings;
        listener = intCallback;
    }

    public void onClick(View view) {
        // The callback runs before the dismiss, even if the dialog is already hidden.
        listener.onResult(2);
        if (AppSettings.activeDialog.isShowing())
            AppSettings.activeDialog.dismiss();
    }
}
