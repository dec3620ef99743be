/*
 * Inclusive integer range set by a count and a start: count 3 with start 5 gives getEnd 7, and
 * contains accepts 5 through 7. A count of 0 makes the end one below the start, so the range
 * contains nothing.
 */
package wheel.widget;

public class IntRange {
   private int count;
   private int start;

   public IntRange() {
      this(0, 0);
   }

   public int getStart() {
      return this.start;
   }

   public int getCount() {
      return this.count;
   }

   public int getEnd() {
      return (getCount() + getStart()) - 1;
   }

   /**
    * The count comes first and the start second, so IntRange(3, 5) covers 5 to 7.
    */
   public IntRange(int length, int first) {
      this.count = length;
      this.start = first;
   }

   public boolean contains(int i) {
      return i >= getStart() && i <= getEnd();
   }
}
