/*
 * A view that uses the shared TouchHelper as its codec; paintChildren draws nothing and reports
 * code 613 with an UnsupportedOperationException to the screen's error reporter.
 */
package app.core;

public final class TouchActionView extends MediaPickerConfigBase {
   public static final TouchHelper helper = new TouchHelper();

   @Override
   public MessageCodec getCodec() {
      return helper;
   }

   @Override
   public final void paintChildren(PaintCanvas canvas, int x, int y) {
      this.getScreen().windowManager.errorReporter.report((short)613, null, new UnsupportedOperationException());
   }
}
