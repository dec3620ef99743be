/*
 * Lets tests run the app as a user would, one activity at a time, through the static current.
 * start builds the first activity. Actions such as click only run listeners, and activities they
 * start appear once waitFor calls follow, so every action that opens a screen must be followed by
 * a waitFor. text, texts and screen read the current activity and any dialog showing on top of it.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric from its launcher, Login, against the stand-in server: pumps
 * the main looper while background threads (lookup, socket) work in real time, and follows each
 * activity the app starts.
 */
public final class Driver {
    /** The activity on screen: Login, then each activity the app started. */
    public static Activity current;

    /**
     * Grants the manifest's permissions (install-time ones on a device) and starts the manifest's
     * launcher activity, Login (onCreate..onResume); it becomes the current activity.
     */
    public static Activity start() throws Exception {
        // null means the launcher's intent is used.
        return start(null);
    }

    /** As start(), with the intent a notification's tap started (the app not running) instead of the launcher's. */
    public static Activity start(Intent tapped) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // a device has an Android id (the app's device ids fall back to it)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Grants every permission the manifest requests, as read from the package info.
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a new process: no lobby or table screen of an earlier test is left to take the replies
        com.ixnodex.Dashboard.messageHandler = null;
        com.ixnodex.PlayScreen.messageHandler = null;
        // A tapped intent replaces the launcher's; either must name a component for the class
        // lookup below.
        Intent launch = tapped != null ? tapped : pm.getLaunchIntentForPackage(app.getPackageName());
        // The intent is passed to the activity, so it sees the tapped intent's extras.
        current = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        return current;
    }

    /**
     * Runs the main looper (its clock 100 ms ahead per step, 10 ms of real time between steps, so
     * replies from the server arrive) and follows started activities until done is true or
     * realMillis have passed. Returns done's last value.
     */
    public static boolean waitFor(BooleanSupplier done, long realMillis) throws InterruptedException {
        // The deadline is wall-clock time, not the looper's clock, which idleFor moves separately.
        long deadline = System.currentTimeMillis() + realMillis;
        // done is checked before any pumping, so a condition already true returns at once.
        while (!done.getAsBoolean()) {
            // Gives false rather than throwing; tests wrap the call in assertTrue.
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Runs after idling, so an activity started during this step is built before done is
            // checked again.
            follow();
            // The short sleep gives background threads real time to deliver replies into the
            // looper.
            Thread.sleep(10);
        }
        return true;
    }

    /** Creates and shows the activity the app started last, if any, as the current one. */
    public static void follow() {
        // One started intent is taken per call, so several starts in one step are followed over
        // later steps.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component is dropped, and current stays as it was.
        if (next == null || next.getComponent() == null) return;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The previous activity is not finished; it stays usable if a test sets it as current
            // again.
            current = Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the current activity is of this class. */
    public static boolean on(Class<? extends Activity> type) {
        // isInstance, so a subclass of type also counts.
        return type.isInstance(current);
    }

    public static void click(int id) {
        // performClick runs the listener synchronously; a screen it opens becomes current only at
        // the next follow.
        current.findViewById(id).performClick();
    }

    public static String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views of the current activity and of the dialog on top. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        // Walks the view tree depth-first in child order, so texts come out in layout order.
        collect(current.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; a dismissed latest dialog adds nothing.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /** "ActivityName: text | text | ...", the screen as a person would read it. */
    public static String screen() {
        return current.getClass().getSimpleName() + ": " + String.join(" | ", texts());
    }

    static void collect(View view, List<String> out) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; Buttons count, being TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
