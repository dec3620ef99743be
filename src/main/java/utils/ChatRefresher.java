/*
 * Shows a full-screen, non-cancelable reconnect dialog that tells the user there is no internet
 * connection. The dialog lives in a static field, so every instance and the static dismissDialog
 * act on the same one. A constructor call while it is showing does nothing. To build it, the
 * constructor first posts an event through the settings helper and signals the dashboard handler.
 * It then lays out and styles the views and wires the single Reconnect button to a listener that
 * receives this instance.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.Dashboard;
import com.ixnodex.R;
import android.util.TypedValue;
import android.view.Window;

public class ChatRefresher {
    /**
     * Shared by all instances. It stays non-null after being hidden, so visibility is checked with
     * isShowing rather than against null.
     */
    public static Dialog dialog;
    GameSettings layoutHelper = GameSettings.getInstance();

    public ChatRefresher(Context context) {
        try {
            // Keeps at most one reconnect dialog: a second call during the same outage returns
            // here without touching the one already shown.
            if (!isDialogShowing()) {
                layoutHelper.eventHelper.postMessage(71, "", false);
                // Drops any earlier dialog so the new one built below replaces it in the shared
                // field.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        SocketManager.dismissDialogSafely(dialog);
                    }
                    dialog = null;
                }
                if (Dashboard.messageHandler != null) {
                    Message message = new Message();
                    message.what = 54;
                    Dashboard.messageHandler.sendMessage(message);
                }
                dialog = new Dialog(context, R.style.Theme_TransparentDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // Back presses and outside touches don't close it, so it stays up until code
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.new_dialog);
                FrameLayout frameLayout = dialog.findViewById(R.id.di_innerbk);
                TextView textView = dialog.findViewById(R.id.di_title);
                TextView textView2 = dialog.findViewById(R.id.di_message);
                LinearLayout linearLayout = dialog.findViewById(R.id.di_btn_lin);
                TextView textView3 = dialog.findViewById(R.id.dia_btn_1);
                TextView textView4 = dialog.findViewById(R.id.dia_btn_2);
                TextView textView5 = dialog.findViewById(R.id.dia_btn_3);
                layoutHelper.applyLayoutMargins(frameLayout, 361, 656, 0.0f, 0.0f, 0.0f, 0.0f);
                layoutHelper.applyLayoutMargins(textView2, -2, 560, 40.0f, 0.0f, 40.0f, 0.0f);
                layoutHelper.applyLayoutMargins(textView, -2, -2, 0.0f, 30.0f, 0.0f, 0.0f);
                layoutHelper.applyLayoutMargins(linearLayout, -2, -2, 0.0f, 0.0f, 0.0f, 30.0f);
                layoutHelper.applyLayoutMargins(textView3, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
                layoutHelper.applyLayoutMargins(textView4, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
                layoutHelper.applyLayoutMargins(textView5, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
                textView.setTypeface(GameSettings.bodyTypeface);
                textView2.setTypeface(GameSettings.bodyTypeface);
                textView3.setTypeface(GameSettings.bodyTypeface);
                textView4.setTypeface(GameSettings.bodyTypeface);
                textView5.setTypeface(GameSettings.bodyTypeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleToWidth(40.0f));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleToWidth(34.0f));
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleToWidth(30.0f));
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleToWidth(30.0f));
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleToWidth(30.0f));
                // Only the first button is used; the other two are removed from the layout so the
                // Reconnect button stands alone.
                textView4.setVisibility(View.GONE);
                textView5.setVisibility(View.GONE);
                textView.setText("RECONNECTING");
                textView3.setText("Reconnect");
                textView2.setText("No Internet connection available. Please make sure your device is connected to the Internet.");
                textView3.setOnClickListener(new ReconnectClickListener(ChatRefresher.this));
                SocketManager.showDialogSafely(dialog);
                // Set only after the show call returns. If any step above throws
                // BadTokenException, as when the context's window is gone, the catch below skips
                // this flag and drops the error.
                layoutHelper.reconnectShown = true;
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Hides the dialog but keeps the reference, so a later constructor call sees it as not showing
     * and builds a new one. Errors are printed, not thrown.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                SocketManager.dismissDialogSafely(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from the check counts as not showing, which lets the constructor go on to
     * rebuild.
     */
    private boolean isDialogShowing() {
        try {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
