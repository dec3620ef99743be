/*
 * Walks the app's screens under Robolectric and records layout faults instead of stopping at the
 * first one. The test opens Login, taps Guest to reach the lobby, then taps each lobby control
 * that has an id and checks whatever opens. It checks a new activity and then finishes it, or
 * checks a new dialog and then dismisses it. `check` collects visible views with `collect`, then
 * tests each control or text for size, position and touch reach, using `scrolls`, `scrolledAway`,
 * `hit`, `within` and `labels`. All faults are joined into one failure at the end.
 */
package com.ixnodex;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Driver;
import testsupport.StandIn;

/**
 * The screens on a phone of 740 by 360 dp (landscape, as the manifest holds every screen): from
 * Login by touch to the lobby and to each screen or dialog that a touch on a lobby control opens.
 * On each, every shown control has a size, lies on the screen and takes a touch at its centre,
 * and every shown text has a size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land-xhdpi")
public class ScreenWalkTest {

    @Test
    public void loginLobbyAndEachScreenOneTouchAwayAreUsable() throws Exception {
        StandIn.server();
        Driver.start();
        // Waits up to 20000 ms for the Guest button to show, so the login screen has finished its
        // layout before it is checked.
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.btn_guest).isShown(), 20000));
        List<String> faults = new ArrayList<>();
        check(Driver.current.getWindow().getDecorView(), "Login", faults);
        touch(Driver.current.findViewById(R.id.btn_guest));
        assertTrue("a touch on Guest opens the lobby", Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        // The condition never holds, so this line only pauses for the full 2000 ms to let the
        // lobby settle.
        Driver.waitFor(() -> false, 2000);
        Activity lobby = Driver.current;
        List<View> controls = new ArrayList<>();
        // Only this call passes a list of controls, so only lobby controls are tapped later.
        check(lobby.getWindow().getDecorView(), "Dashboard", faults, controls);
        for (View control : controls) {
            // The dialog shown before the tap is kept so that an older dialog is not taken for one
            // this tap opened.
            Dialog before = ShadowDialog.getLatestDialog();
            touch(control);
            // Stops waiting as soon as another activity is current, or a different dialog is
            // showing, or after 1500 ms.
            Driver.waitFor(() -> Driver.current != lobby || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()), 1500);
            String from = "Dashboard/" + name(control) + " -> ";
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (Driver.current != lobby) {
                Driver.waitFor(() -> false, 300);
                check(Driver.current.getWindow().getDecorView(), from + Driver.current.getClass().getSimpleName(), faults);
                // Finishing the new screen and pointing `Driver.current` back at the lobby lets
                // the next control be tapped on the lobby.
                Driver.current.finish();
                Driver.current = lobby;
            }
            // One tap can both start an activity and show a dialog, so both cases are checked
            // rather than one or the other.
            if (dialog != null && dialog != before && dialog.isShowing()) {
                check(dialog.getWindow().getDecorView(), from + "dialog", faults);
                dialog.dismiss();
            }
        }
        // All screens are walked before failing, so a single run reports every fault.
        if (!faults.isEmpty()) fail(String.join("\n", faults));
    }

    static void check(View root, String screen, List<String> faults) {
        check(root, screen, faults, new ArrayList<>());
    }

    /** Adds to faults each shown control or text of root that is 0 px, off the screen or covered. */
    static void check(View root, String screen, List<String> faults, List<View> controls) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View view : views) {
            boolean control = listens(view);
            boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (!control && !text) continue;
            // Controls without an id are still checked but not tapped, because the lobby tour only
            // follows controls that have an id.
            if (control && view.getId() != View.NO_ID) controls.add(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String where = screen + ": " + name(view);
            boolean acrossScrolls = scrolls(view, true), downScrolls = scrolls(view, false);
            // Edges are measured in px against the root. At xhdpi the 740 dp width is 1480 px, so
            // a view at x 1400 that is 120 px wide ends at 1520 and counts as off across.
            boolean offAcross = at[0] < 0 || at[0] + view.getWidth() > root.getWidth();
            boolean offDown = at[1] < 0 || at[1] + view.getHeight() > root.getHeight();
            // A zero size is reported first. The branches exclude each other, so a view has at
            // most one fault.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(where + " is 0 px");
            } else if (offAcross && !acrossScrolls || offDown && !downScrolls) {
                faults.add(where + " lies off the screen");
            } else if (control && !offAcross && !offDown && !scrolledAway(view)) {
                View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                boolean sameAction = hit != null && labels(hit, view);
                // If nothing takes the touch, `hit` is null and the message names "nothing".
                if (!within(hit, view) && !sameAction) faults.add(where + " does not take a touch: " + name(hit) + " does");
            }
        }
    }

    static void collect(View view, List<View> out) {
        // A gone or invisible view is skipped along with its whole subtree, because a group that
        // is not visible hides its children.
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** True when the view takes touches: clickable or given a touch listener. */
    static boolean listens(View view) {
        // Reads the View's private listener holder, which can be null when no listener is set. The
        // null check guards that case.
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        return view.isClickable() || view.isLongClickable() || info != null && ReflectionHelpers.getField(info, "mOnTouchListener") != null;
    }

    /**
     * True inside a view that scrolls its content across (a horizontal scroll view, a pager) or
     * down (a scroll view, a list or grid): a person brings that content on screen by a swipe.
     */
    static boolean scrolls(View view, boolean across) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // A pager is found by simple class name, so any class called ViewPager counts.
            boolean pager = parent instanceof HorizontalScrollView || parent.getClass().getSimpleName().equals("ViewPager");
            // The ternary covers both sides of the `||`. Across, only pagers and horizontal scroll
            // views count; down, only scroll views and list or grid views.
            if (across ? pager : parent instanceof ScrollView || parent instanceof AbsListView) return true;
        }
        return false;
    }

    /** True when the view's centre lies outside the view that scrolls it: a swipe shows it. */
    static boolean scrolledAway(View view) {
        int[] at = new int[2], frame = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // Every enclosing scroller is tested, so clipping by an outer one counts too.
            if (parent instanceof HorizontalScrollView || parent instanceof ScrollView || parent instanceof AbsListView) {
                View scroller = (View) parent;
                scroller.getLocationInWindow(frame);
                // The right and bottom edges are exclusive, so a centre exactly on the scroller's
                // right edge counts as outside.
                if (x < frame[0] || y < frame[1] || x >= frame[0] + scroller.getWidth() || y >= frame[1] + scroller.getHeight()) return true;
            }
        }
        return false;
    }

    /**
     * True when label is a label centred on the control (its tab), inside it, among the same
     * siblings and answering the same click listener: a touch on the label is a touch on the tab.
     */
    static boolean labels(View label, View control) {
        int[] at = new int[2], on = new int[2];
        label.getLocationInWindow(at);
        control.getLocationInWindow(on);
        Object listener = clickListener(control);
        // Centres are compared doubled to avoid halves. A gap of at most 4 means the centres are
        // at most 2 px apart. For example, a label at x 10, 20 wide, and a control at x 0, 44
        // wide, give 2*10+20-0-44 = -4, which passes. A control with no click listener never
        // matches.
        return label.getParent() == control.getParent() && listener != null && clickListener(label) == listener
                && at[0] >= on[0] && at[1] >= on[1] && at[0] + label.getWidth() <= on[0] + control.getWidth() && at[1] + label.getHeight() <= on[1] + control.getHeight()
                && Math.abs(2 * at[0] + label.getWidth() - 2 * on[0] - control.getWidth()) <= 4 && Math.abs(2 * at[1] + label.getHeight() - 2 * on[1] - control.getHeight()) <= 4;
    }

    static Object clickListener(View view) {
        Object info = ReflectionHelpers.getField(view, "mListenerInfo");
        // Returns null when no listener holder exists or no click listener is set.
        return info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
    }

    /** The view a touch at x,y in the window reaches, as ViewGroup dispatch does: topmost child first. */
    static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Returns null for a view that is not visible or that misses the point, so its children
        // are never searched. Right and bottom edges are exclusive.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
            // `List.sort` is stable. Children with equal Z keep their child order, and scanning
            // from the end makes the last-added, topmost child win.
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = hit(children.get(i), x, y);
                if (hit != null) return hit;
            }
        }
        // A view that takes no touches returns null, so its parent goes on to lower children and
        // then itself.
        return listens(view) ? view : null;
    }

    static boolean within(View hit, View view) {
        // Walks up from the hit view through its parents. A null hit never enters the loop and
        // gives false.
        for (Object at = hit; at instanceof View; at = ((View) at).getParent()) {
            if (at == view) return true;
        }
        return false;
    }

    static String name(View view) {
        if (view == null) return "nothing";
        String id = "";
        try {
            // Resolving the entry name of an id that is not in the resources throws
            // `NotFoundException`, and the raw number is shown instead.
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            id = "#" + view.getId();
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + " " + id + text;
    }

    /** A finger's tap: down and up at the view's centre, dispatched from its window's root. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is computed in floats here, unlike the integer centre used by `check`.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same down time, and the up comes 50 ms after it. That makes one
        // tap rather than two separate presses.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
