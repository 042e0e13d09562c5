/*
 * A spinner view whose codec is a shared TaggedMessageCodec; it cannot paint, and paintChildren
 * reports code 400 with an UnsupportedOperationException to the screen's error reporter.
 */
package app.core;

public final class SpinnerActionView extends SpinnerViewProps {
   public static final TaggedMessageCodec helper = new TaggedMessageCodec();

   @Override
   public MessageCodec getCodec() {
      return helper;
   }

   @Override
   public final void paintChildren(PaintCanvas canvas, int x, int y) {
      this.getScreen().windowManager.errorReporter.report((short)400, null, new UnsupportedOperationException());
   }
}
