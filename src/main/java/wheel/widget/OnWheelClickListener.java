/*
 * Callback fired when a WheelView item is selected, receiving the wheel and an int.
 */
package wheel.widget;

public interface OnWheelClickListener {
   void onItemSelected(WheelView wheelView, int i);
}
