/*
 * Draws a column of adapter drawables, one row per item, around currentItem and shifted up by
 * scrollingOffset of a row, so a scroll looks continuous between whole-item steps. scroll runs a
 * linear ValueAnimator from 0 to the item count; each frame splits the value into whole items,
 * given to setCurrentItem, and a fraction kept in scrollingOffset. setCurrentItem wraps or clamps
 * the index and tells changing listeners, and onTouchEvent maps a lifted touch back to an item
 * through the same range onDraw uses.
 */
package wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel (a slot reel) of items given by a WheelAdapter. visibleItems rows are shown,
 * the current item in the middle. scroll() turns the wheel by a number of items over a time;
 * scrolling listeners hear its start and end, changing listeners each change of the current item,
 * and clicking listeners a tap on a row.
 */
public class WheelView extends View {

   /** The items of a wheel: how many there are and the picture of each. */
   public interface WheelAdapter {
      int getItemsCount();

      Drawable getItem(int index);
   }

   private WheelAdapter viewAdapter;
   private int currentItem;
   private int visibleItems = 3;
   private boolean cyclic;
   /** Part of an item (0..1) the wheel has turned past currentItem while scrolling. */
   private float scrollingOffset;
   private ValueAnimator scroller;
   /**
    * Lists keep add order and allow duplicates: a listener added twice hears each event twice, and
    * remove takes out one copy.
    */
   private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
   private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
   private final List<OnWheelClickListener> clickingListeners = new ArrayList<>();

   public WheelView(Context context) {
      super(context);
   }

   public WheelView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setViewAdapter(WheelAdapter adapter) {
      this.viewAdapter = adapter;
      invalidate();
   }

   public WheelAdapter getViewAdapter() {
      return viewAdapter;
   }

   public void setVisibleItems(int count) {
      this.visibleItems = count;
      invalidate();
   }

   public void setCyclic(boolean cyclic) {
      this.cyclic = cyclic;
   }

   public int getCurrentItem() {
      return currentItem;
   }

   /**
    * Makes index the current item. A cyclic wheel wraps the index round; any other wheel keeps it
    * inside its items. Changing listeners hear of a real change.
    */
   public void setCurrentItem(int index) {
      int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
      if (count == 0) {
         return;
      }
      if (cyclic) {
         // Java's % keeps the dividend's sign, hence the added count: with 10 items, -1 becomes 9
         // and 23 becomes 3.
         index = ((index % count) + count) % count;
      } else {
         // With 10 items, -1 becomes 0 and 23 becomes 9, so a scroll past either end stops there.
         index = Math.max(0, Math.min(index, count - 1));
      }
      // Setting the same item again does nothing, so scroll frames within one item notify nobody.
      if (index != currentItem) {
         int old = currentItem;
         currentItem = index;
         // A listener must not add or remove changing listeners inside onChanged; the for-each
         // over the ArrayList would then throw ConcurrentModificationException.
         for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
         }
         invalidate();
      }
   }

   /** Turns the wheel by itemsToScroll items over time milliseconds. */
   public void scroll(int itemsToScroll, int time) {
      if (scroller != null) {
         // If still running, cancel fires the old animator's onAnimationEnd, so its offset is
         // reset and scrolling listeners hear a finish before the new start.
         scroller.cancel();
      }
      // Frames add to the item where this scroll began, not to currentItem as it changes.
      final int start = currentItem;
      // A negative itemsToScroll turns the wheel backwards; time is in ms.
      scroller = ValueAnimator.ofFloat(0f, itemsToScroll);
      scroller.setDuration(time);
      scroller.setInterpolator(new LinearInterpolator());
      scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            float turned = (Float) animation.getAnimatedValue();
            // Example: 2.25 gives whole 2 and offset 0.25, so the current item is start + 2 drawn
            // a quarter row higher; -0.5 gives whole -1 and offset 0.5.
            int whole = (int) Math.floor(turned);
            scrollingOffset = turned - whole;
            setCurrentItem(start + whole);
            // Needed for frames that only move the offset: setCurrentItem redraws only when the
            // item changes.
            invalidate();
         }
      });
      scroller.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationStart(Animator animation) {
            for (OnWheelScrollListener listener : scrollingListeners) {
               listener.onScrollingStarted(WheelView.this);
            }
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            // Rests the wheel exactly on a row, also when a cancel stopped it partway.
            scrollingOffset = 0;
            invalidate();
            for (OnWheelScrollListener listener : scrollingListeners) {
               listener.onScrollingFinished(WheelView.this);
            }
         }
      });
      scroller.start();
   }

   public void addChangingListener(OnWheelChangedListener listener) {
      changingListeners.add(listener);
   }

   public void removeChangingListener(OnWheelChangedListener listener) {
      changingListeners.remove(listener);
   }

   public void addScrollingListener(OnWheelScrollListener listener) {
      scrollingListeners.add(listener);
   }

   public void removeScrollingListener(OnWheelScrollListener listener) {
      scrollingListeners.remove(listener);
   }

   public void addClickingListener(OnWheelClickListener listener) {
      clickingListeners.add(listener);
   }

   public void removeClickingListener(OnWheelClickListener listener) {
      clickingListeners.remove(listener);
   }

   private int getItemHeight() {
      // Integer division: 3 rows in a 100 px view are 33 px each; a visibleItems below 1 counts as
      // 1, avoiding division by zero.
      return getHeight() / Math.max(visibleItems, 1);
   }

   /** The rows on screen: visibleItems of them with the current item in the middle. */
   private IntRange getItemsRange() {
      return new IntRange(visibleItems + 1, currentItem - visibleItems / 2);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
      int itemHeight = getItemHeight();
      if (count == 0 || itemHeight == 0) {
         return;
      }
      IntRange range = getItemsRange();
      // Example: offset 0.25 with 100 px rows moves every row 25 px up.
      float top = -scrollingOffset * itemHeight;
      for (int i = range.getStart(); i <= range.getEnd(); i++) {
         // A cyclic wheel wraps rows outside the items to the other end; otherwise those rows are
         // left blank by the check below.
         int index = cyclic ? ((i % count) + count) % count : i;
         if (index >= 0 && index < count) {
            Drawable item = viewAdapter.getItem(index);
            int y = (int) top + (i - range.getStart()) * itemHeight;
            item.setBounds(0, y, getWidth(), y + itemHeight);
            item.draw(canvas);
         }
      }
   }

   /** A tap on a row tells the clicking listeners which item it shows. */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (!isEnabled() || viewAdapter == null) {
         return false;
      }
      // Returning true below for every event, DOWN included, is what makes the UP arrive here at
      // all.
      if (event.getAction() == MotionEvent.ACTION_UP && getItemHeight() > 0) {
         int row = (int) (event.getY() / getItemHeight());
         int item = getItemsRange().getStart() + row;
         int count = viewAdapter.getItemsCount();
         if (cyclic && count > 0) {
            item = ((item % count) + count) % count;
         }
         // On a non-cyclic wheel, taps on blank rows past either end reach no listener.
         if (item >= 0 && item < count) {
            for (OnWheelClickListener listener : clickingListeners) {
               listener.onItemSelected(this, item);
            }
         }
      }
      return true;
   }
}
