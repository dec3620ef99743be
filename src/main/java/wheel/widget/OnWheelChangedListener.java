/*
 * Callback for a WheelView whose current item changes, given the old and new items.
 */
package wheel.widget;

public interface OnWheelChangedListener {
   void onChanged(WheelView wheelView, int oldItem, int newItem);
}
