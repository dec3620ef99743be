/*
 * Pair of callbacks fired when WheelView scrolling starts and when it finishes.
 */
package wheel.widget;

public interface OnWheelScrollListener {
   void onScrollingFinished(WheelView wheelView);

   void onScrollingStarted(WheelView wheelView);
}
