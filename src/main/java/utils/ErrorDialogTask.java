/*
 * Builds and shows a one-button message dialog on the manager's activity. It is a Runnable because
 * Android requires dialog views to be built and shown on the UI thread. It inflates new_dialog
 * with a transparent theme and sizes each view through GameSettings.applyLayoutMargins and
 * scaleToWidth. It then applies the body typeface, hides two of the three buttons and fills in the
 * title, the message and the Ok label. The Ok button gets a DismissClickListener tied to this
 * dialog.
 */
package utils;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.R;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

class ErrorDialogTask implements Runnable {
   final SocketManager manager;
   final String message;

   ErrorDialogTask(SocketManager socketManager, String message) {
      this.manager = socketManager;
      this.message = message;
   }

   public void run() {
      Dialog dialog = new Dialog(this.manager.activity, R.style.Theme_TransparentDialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      dialog.setContentView(R.layout.new_dialog);
      FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.di_innerbk);
      TextView textView = (TextView) dialog.findViewById(R.id.di_title);
      TextView textView2 = (TextView) dialog.findViewById(R.id.di_message);
      LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.di_btn_lin);
      TextView textView3 = (TextView) dialog.findViewById(R.id.dia_btn_1);
      TextView textView4 = (TextView) dialog.findViewById(R.id.dia_btn_2);
      TextView textView5 = (TextView) dialog.findViewById(R.id.dia_btn_3);
      this.manager.settings.applyLayoutMargins(frameLayout, 450, 750, 0.0f, 0.0f, 0.0f, 0.0f);
      this.manager.settings.applyLayoutMargins(textView2, -2, 600, 40.0f, 0.0f, 40.0f, 0.0f);
      this.manager.settings.applyLayoutMargins(textView, -2, -2, 0.0f, 50.0f, 0.0f, 0.0f);
      this.manager.settings.applyLayoutMargins(linearLayout, -2, -2, 0.0f, 0.0f, 0.0f, 40.0f);
      // All three button views receive the same 64 and 165 size arguments; only textView4 gets a
      // nonzero first offset of 40.0f.
      this.manager.settings.applyLayoutMargins(textView3, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
      this.manager.settings.applyLayoutMargins(textView4, 64, 165, 40.0f, 0.0f, 0.0f, 0.0f);
      this.manager.settings.applyLayoutMargins(textView5, 64, 165, 0.0f, 0.0f, 0.0f, 0.0f);
      GameSettings gameSettings = this.manager.settings;
      textView.setTypeface(GameSettings.bodyTypeface);
      gameSettings = this.manager.settings;
      textView2.setTypeface(GameSettings.bodyTypeface);
      gameSettings = this.manager.settings;
      textView3.setTypeface(GameSettings.bodyTypeface);
      gameSettings = this.manager.settings;
      textView4.setTypeface(GameSettings.bodyTypeface);
      gameSettings = this.manager.settings;
      textView5.setTypeface(GameSettings.bodyTypeface);
      // Sizes are set in raw pixels, so scaleToWidth must already return a screen-adjusted pixel
      // value: 35 for the title and 30 for the message and buttons.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.manager.settings.scaleToWidth(35.0f));
      textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.manager.settings.scaleToWidth(30.0f));
      textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.manager.settings.scaleToWidth(30.0f));
      textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.manager.settings.scaleToWidth(30.0f));
      textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.manager.settings.scaleToWidth(30.0f));
      // Only the first button stays visible, which turns the three-button layout into a single Ok
      // dialog.
      textView4.setVisibility(View.GONE);
      textView5.setVisibility(View.GONE);
      textView.setText("Message");
      textView3.setText("Ok");
      textView2.setText(this.message);
      // DismissClickListener receives both this task and the dialog it acts on.
      textView3.setOnClickListener(new DismissClickListener(this, dialog));
      // Showing a window on a finishing activity fails on Android, so the dialog is shown only
      // while the activity is alive, and it goes through showDialogSafely.
      if (!this.manager.activity.isFinishing()) {
         SocketManager.showDialogSafely(dialog);
      }
   }
}
