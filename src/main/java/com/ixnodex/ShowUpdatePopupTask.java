/*
 * Runnable, run on the UI thread, that shows the new-version dialog on the login screen. A forced
 * update builds a dialog with only a Download button and keeps it in login.pendingDialog. An
 * optional update first checks whether the user already dismissed this version, then builds a
 * local dialog with Download and Cancel. Both branches use the same layout, disable the Facebook
 * and guest buttons first, and show the dialog only while the app is in the foreground and the
 * login activity is not finishing.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.GameSettings;
import utils.PreferenceManager;
import utils.SocketManager;
import android.util.TypedValue;

class ShowUpdatePopupTask implements Runnable {
    final ServerChooserTask task;

    ShowUpdatePopupTask(ServerChooserTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Login login = task.login;
        // The forced branch never reads the dismissed-version preference, so it appears even when
        // this version was dismissed before.
        if (login.appState.forceUpdate) {
            // Forced update: only the download button is offered
            login.showStatus(0);
            // The login buttons are disabled before the dialog is built, so neither login path can
            // start while the update is pending. Nothing in this task enables them again.
            login.fbButton.setEnabled(false);
            login.guestButton.setEnabled(false);
            // The dialog is stored on the login activity, and the same dialog is handed to the
            // Download listener below.
            task.login.pendingDialog = new Dialog(login, R.style.Theme_TransparentDialog);
            login.pendingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = login.pendingDialog.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            login.pendingDialog.setContentView(R.layout.new_dialog);
            FrameLayout diMain = (FrameLayout) login.pendingDialog.findViewById(R.id.di_innerbk);
            TextView title = (TextView) login.pendingDialog.findViewById(R.id.di_title);
            TextView message = (TextView) login.pendingDialog.findViewById(R.id.di_message);
            LinearLayout diBtnLin = (LinearLayout) login.pendingDialog
                    .findViewById(R.id.di_btn_lin);
            TextView btn1 = (TextView) login.pendingDialog.findViewById(R.id.dia_btn_1);
            TextView btn2 = (TextView) login.pendingDialog.findViewById(R.id.dia_btn_2);
            TextView btn3 = (TextView) login.pendingDialog.findViewById(R.id.dia_btn_3);
            // Both branches pass the same numbers to applyLayoutMargins and scaleToWidth; change
            // them in both places to keep the two dialogs matching.
            login.appState.applyLayoutMargins(diMain, 361, 656, 0, 0, 0, 0);
            login.appState.applyLayoutMargins(message, -2, 560, 40, 0, 40, 0);
            login.appState.applyLayoutMargins(title, -2, -2, 0, 30, 0, 0);
            login.appState.applyLayoutMargins(diBtnLin, -2, -2, 0, 0, 0, 30);
            login.appState.applyLayoutMargins(btn1, 64, 175, 0, 0, 0, 0);
            login.appState.applyLayoutMargins(btn2, 64, 165, 40, 0, 0, 0);
            login.appState.applyLayoutMargins(btn3, 64, 165, 0, 0, 0, 0);
            title.setTypeface(GameSettings.bodyTypeface);
            message.setTypeface(GameSettings.bodyTypeface);
            btn1.setTypeface(GameSettings.bodyTypeface);
            btn2.setTypeface(GameSettings.bodyTypeface);
            btn3.setTypeface(GameSettings.bodyTypeface);
            // Sizes are taken as raw pixels (COMPLEX_UNIT_PX), so the value from scaleToWidth is
            // used as-is, with no density conversion.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(40));
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(34));
            btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(30));
            btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(30));
            btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(30));
            // Hiding buttons 2 and 3 leaves Download as the only button.
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            title.setText("New Version");
            btn1.setText("Download");
            message.setText("Experience new changes by downloading new version of the app.");
            btn1.setOnClickListener(new LoginRateDialogClickListener(login, login.pendingDialog));

            // In the background, or while the activity is finishing, the dialog is built but not
            // shown, and the task still returns here.
            if (Login.isAppInForeground(task.login) && !task.login.isFinishing()) {
                SocketManager.showDialogSafely(login.pendingDialog);
            }
            return;
        }
        // Skip the popup when this version was already offered and dismissed
        if (PreferenceManager.isPopupShown()) {
            // Only a latestVersion strictly newer than the last discarded one brings the popup
            // back: parsed values 5 and 5 let login proceed, while 6 and 5 show the dialog. If the
            // popup flag is false, this check is skipped and the dialog is always built.
            if (!(task.login.parseVersion(task.login.appState.latestVersion) > task.login
                    .parseVersion(PreferenceManager.getLastDiscardedVersion()))) {
                login.proceedWithoutPush();
                return;
            }
        }
        System.out.println("Show Popup>>>>>>>>>>>>>>>");
        login.showStatus(0);
        login.fbButton.setEnabled(false);
        login.guestButton.setEnabled(false);
        // Unlike the forced branch, this dialog is a local and is not stored on login. The Cancel
        // listener receives this task and the dialog.
        final Dialog dialog = new Dialog(login, R.style.Theme_TransparentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.new_dialog);
        FrameLayout diMain = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
        TextView title = (TextView) dialog.findViewById(R.id.di_title);
        TextView message = (TextView) dialog.findViewById(R.id.di_message);
        LinearLayout diBtnLin = (LinearLayout) dialog.findViewById(R.id.di_btn_lin);
        TextView btn1 = (TextView) dialog.findViewById(R.id.dia_btn_1);
        TextView btn2 = (TextView) dialog.findViewById(R.id.dia_btn_2);
        TextView btn3 = (TextView) dialog.findViewById(R.id.dia_btn_3);
        login.appState.applyLayoutMargins(diMain, 361, 656, 0, 0, 0, 0);
        login.appState.applyLayoutMargins(message, -2, 560, 40, 0, 40, 0);
        login.appState.applyLayoutMargins(title, -2, -2, 0, 30, 0, 0);
        login.appState.applyLayoutMargins(diBtnLin, -2, -2, 0, 0, 0, 30);
        login.appState.applyLayoutMargins(btn1, 64, 175, 0, 0, 0, 0);
        login.appState.applyLayoutMargins(btn2, 64, 165, 40, 0, 0, 0);
        login.appState.applyLayoutMargins(btn3, 64, 165, 0, 0, 0, 0);
        title.setTypeface(GameSettings.bodyTypeface);
        message.setTypeface(GameSettings.bodyTypeface);
        btn1.setTypeface(GameSettings.bodyTypeface);
        btn2.setTypeface(GameSettings.bodyTypeface);
        btn3.setTypeface(GameSettings.bodyTypeface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(40));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(34));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(30));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(30));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, login.appState.scaleToWidth(30));
        // Only button 3 is hidden here, so Download and Cancel both appear.
        btn3.setVisibility(View.GONE);
        title.setText("New Version");
        btn1.setText("Download");
        btn2.setText("Cancel");
        message.setText("Experience new changes by downloading new version of the app.");
        btn1.setOnClickListener(new RateAppClickListener(login, dialog));

        btn2.setOnClickListener(new DismissDialogClickListener(this, dialog));
        if (Login.isAppInForeground(task.login) && !task.login.isFinishing()) {

            SocketManager.showDialogSafely(dialog);
        }
    }
}
