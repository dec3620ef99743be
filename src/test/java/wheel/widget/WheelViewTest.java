/*
 * Checks WheelView's turning, clamping and tap handling. wheel() builds a view over count plain
 * colour items and records every change, tap, scroll start and scroll end in events. Each test
 * then compares the order of these listener calls.
 */
package wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
   private final List<String> events = new ArrayList<>();

   private WheelView wheel(final int count, boolean cyclic) {
      WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
      wheel.setViewAdapter(new WheelView.WheelAdapter() {
         public int getItemsCount() {
            return count;
         }

         public Drawable getItem(int index) {
            return new ColorDrawable(index);
         }
      });
      wheel.setCyclic(cyclic);
      wheel.addChangingListener((w, from, to) -> events.add(from + ">" + to));
      wheel.addClickingListener((w, item) -> events.add("tap " + item));
      wheel.addScrollingListener(new OnWheelScrollListener() {
         public void onScrollingStarted(WheelView w) {
            events.add("start");
         }

         public void onScrollingFinished(WheelView w) {
            events.add("end at " + w.getCurrentItem());
         }
      });
      return wheel;
   }

   @Test
   public void scrollTurnsACyclicReelRoundAndReportsItsStartStepsAndEnd() {
      WheelView reel = wheel(8, true);
      // events is cleared after setCurrentItem because that call itself fires a change event.
      reel.setCurrentItem(6);
      events.clear();
      // From item 6 of 8, five steps wrap past 7 to 0 and stop at 3, since (6 + 5) mod 8 = 3. The
      // 1200 ms of looper time outlasts the 1000 ms scroll.
      reel.scroll(5, 1000);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
      assertEquals(3, reel.getCurrentItem());
      assertEquals("start", events.get(0));
      assertEquals("end at 3", events.get(events.size() - 1));
      assertTrue(events.toString(), events.contains("7>0"));
   }

   @Test
   public void aWheelThatIsNotCyclicStopsAtItsEnds() {
      WheelView wheel = wheel(5, false);
      // On a wheel that is not cyclic, 9 is clamped to the last item, 4, and -2 to the first item,
      // 0; the change listener reports the clamped values.
      wheel.setCurrentItem(9);
      assertEquals(4, wheel.getCurrentItem());
      wheel.setCurrentItem(-2);
      assertEquals(0, wheel.getCurrentItem());
      assertEquals("[0>4, 4>0]", events.toString());
   }

   @Test
   public void aTapSelectsTheItemOnTheTappedRow() {
      WheelView wheel = wheel(8, true);
      // Laid out 300 px tall with item 0 current, a lone ACTION_UP counts as a tap. y 250, below
      // the centre, picks item 1, and y 10, near the top, picks item 7, the cyclic item before 0.
      wheel.layout(0, 0, 100, 300);
      wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 250, 0));
      wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10, 0));
      assertEquals("[tap 1, tap 7]", events.toString());
   }

   @Test
   public void rangeHoldsItsStartUpToItsEnd() {
      IntRange range = new IntRange(3, 5);
      // 5 and 7 are in while 4 and 8 are out, so this range spans 5 to 7.
      assertFalse(range.contains(4));
      assertTrue(range.contains(5));
      assertTrue(range.contains(7));
      assertFalse(range.contains(8));
   }
}
