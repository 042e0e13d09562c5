/*
 * A node holding start and end TypedValue2 values plus flags for whether each is present; it
 * returns the shared DualRangeHelper as its codec and paints nothing.
 */
package app.core;

public final class DualRangeState extends ComponentNode {
   public static final DualRangeHelper helper = new DualRangeHelper();
   public TypedValue2 start;
   public TypedValue2 end;
   public boolean hasStart = false;
   public boolean hasEnd = false;

   public DualRangeState() {
      super(0, 0, 1, 1);
   }

   /**
    * The argument order is reversed: the first argument becomes end and the second becomes start.
    */
   public DualRangeState(TypedValue2 endValue, TypedValue2 startValue) {
      this();
      this.start = startValue;
      this.end = endValue;
   }

   @Override
   public MessageCodec getCodec() {
      return helper;
   }

   @Override
   public final void paintChildren(PaintCanvas canvas, int x, int y) {
   }
}
