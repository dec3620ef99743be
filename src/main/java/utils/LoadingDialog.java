/*
 * Wraps a non-cancelable transparent dialog that shows a looping frame animation above a message
 * while work runs. The constructor builds the dialog and scales its views from a 1280x720
 * reference. showLoader shows the dialog through DialogShowTask on the UI thread and restarts the
 * animation. dismissProgress stops the animation and hides the dialog, and release drops every
 * reference. Each method catches its own exceptions. If the dialog was never created, or after
 * release, showLoader and dismissProgress do nothing because progressDialog is null.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnodex.R;

import java.util.Timer;

public class LoadingDialog {
    Timer timer;
    String message;

    ImageView imageView;
    GameSettings config = GameSettings.getInstance();
    public Activity activity;
    Dialog progressDialog;
    TextView progressText;
    ImageView progressContainer;
    AnimationDrawable animation;

    public LoadingDialog(Activity act) {
        try {
            activity = act;
            System.gc();
            progressDialog = new Dialog(activity, R.style.Theme_Transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.progress_layoutnew);
            progressText = ((TextView) progressDialog.findViewById(R.id.progress_text));
            progressText.setTextColor(Color.WHITE);
            progressText.setTypeface(GameSettings.bodyTypeface);
            // Sizes scale with screen width against a 1280 reference. On a 1920-wide screen the
            // text is 1920*40/1280 = 60 px, and the animation box below is 1920*184/1280 = 276 px
            // square.
            progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 40 / 1280);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressDialog.findViewById(R.id.progress_text).getLayoutParams();
            // Integer division truncates the result, so a 1080-high screen gets 1080*10/720 = 15
            // px of top margin.
            lp.topMargin = config.screenHeight * 10 / 720;

            progressContainer = (ImageView) progressDialog.findViewById(R.id.progressContainer);

            progressContainer.setBackgroundResource(R.drawable.preloader_animation);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) progressDialog.findViewById(R.id.progressContainer).getLayoutParams();
            lp1.width = config.screenWidth * 184 / 1280;
            lp1.height = config.screenWidth * 184 / 1280;
            // The preloader animation was set as this view's background just above, which is why
            // the background can be cast to AnimationDrawable here.
            animation = (AnimationDrawable) progressContainer.getBackground();
            progressDialog.setCancelable(false);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public void showLoader(String msg) {
        try {
            message = msg;
            if (progressDialog != null) {
                // Showing is posted to the UI thread. It is skipped while the activity is
                // finishing or the dialog is already up, so repeated calls only restart the
                // animation and update the text.
                if (!progressDialog.isShowing() && !activity.isFinishing()) {
                    activity.runOnUiThread(new DialogShowTask(this));
                }

                if (animation == null)
                    animation = (AnimationDrawable) progressContainer.getBackground();
                else {
                    // AnimationDrawable.start has no effect while the animation is running, so it
                    // is stopped first to restart from the first frame. When the drawable had not
                    // been fetched yet, this call only fetches it and does not start it.
                    if (animation.isRunning())
                        animation.stop();
                    animation.start();
                }

                progressText.setText(message);
                progressText.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Cancels the timer first, then stops the animation before dismissing the dialog. If the
     * dialog is not showing, only the timer is cancelled.
     */
    public void dismissProgress(final int i) {

        try {
            if (timer != null)
                timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    if (animation != null)
                        if (animation.isRunning())
                            animation.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Each step sits in its own try block, so a failing dismiss or image cleanup does not prevent
     * the references from being nulled. Once progressDialog is null, later showLoader calls do
     * nothing.
     */
    public void release() {

        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            if (timer != null)
                timer.cancel();
            timer = null;
            progressText = null;
            try {

                if (imageView.getAnimation() != null)
                    imageView.clearAnimation();
                imageView.setBackgroundResource(0);
            } catch (Exception e) {
            }
            imageView = null;

            animation = null;
            progressDialog = null;

            message = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
    }


}
