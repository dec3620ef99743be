/*
 * Checks CountAnimationTextView's counting against the main looper's clock. count() starts an
 * animation with thousands separators and registers a listener that collects end values. idle()
 * advances time with Choreographer frames paused, so each frame follows the clock.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountAnimationTextViewTest {
    private final List<Object> ends = new ArrayList<>();
    private final CountAnimationTextView view = new CountAnimationTextView(RuntimeEnvironment.getApplication());

    private void idle(long ms) {
        // later frames follow the clock instead of running the whole count at once
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void count(int from, int to, long duration) {
        view.setDecimalFormat(new DecimalFormat("###,###,###")).setAnimationDuration(duration).countAnimation(from, to);
        // The listener is set after countAnimation has started; the tests rely on it still being
        // called when the count ends.
        view.setCountAnimationListener(new CountAnimationTextView.CountAnimationListener() {
            public void onAnimationStart(Object value) {
            }

            public void onAnimationEnd(Object value) {
                ends.add(value);
            }
        });
    }

    @Test
    public void countsToTheTargetOverTheDurationThenTellsTheListener() {
        count(1000, 2500, 500);
        // At 250 of 500 ms the shown number must lie strictly between 1000 and 2500. The
        // separators are stripped before parsing.
        idle(250);
        long shown = Long.parseLong(view.getText().toString().replace(",", ""));
        assertTrue("mid-count " + shown, shown > 1000 && shown < 2500);
        assertTrue(view.isAnimating);
        assertTrue(ends.isEmpty());
        // After 650 ms in total the 500 ms count is over: the text shows the target, isAnimating
        // is false, and the end value 2500 has reached the listener.
        idle(400);
        assertEquals("2,500", view.getText().toString());
        assertFalse(view.isAnimating);
        assertEquals(2500, ends.get(0));
    }

    @Test
    public void stopCountingLeavesTheNumberWhereItWas() {
        count(0, 1000, 1000);
        idle(300);
        // Stopped at 300 of 1000 ms, the text must stay the same through another second and must
        // not have reached 1,000.
        view.stopCounting();
        String stopped = view.getText().toString();
        idle(1000);
        assertEquals(stopped, view.getText().toString());
        assertNotEquals("1,000", stopped);
    }
}
