package utils;

import android.view.View;

/**
 * Reports option 1 to the callback, then hides the shared activeDialog. GameSettings.activeDialog
 * must be non-null when clicked.
 */
final class SecondOptionClickListener implements View.OnClickListener {
    final GameSettings owner;

    final IntCallback listener;

    SecondOptionClickListener(final GameSettings gameSettings, final IntCallback intCallback) {
        owner = gameSettings;
        listener = intCallback;
    }

    public void onClick(View view) {
        // The callback runs before the dismiss, even if the dialog is already hidden.
        listener.onResult(1);
        if (GameSettings.activeDialog.isShowing())
            GameSettings.activeDialog.dismiss();
    }
}
