/*
 * A WebViewProps subclass with a shared UnsupportedHelper codec; its paintChildren only reports
 * code 533 and an UnsupportedOperationException to the screen's error reporter.
 */
package app.core;

public final class UnsupportedActionView extends WebViewProps {
   public static final UnsupportedHelper helper = new UnsupportedHelper();

   @Override
   public MessageCodec getCodec() {
      return helper;
   }

   @Override
   public final void paintChildren(PaintCanvas canvas, int x, int y) {
      this.getScreen().windowManager.errorReporter.report((short)533, null, new UnsupportedOperationException());
   }
}
