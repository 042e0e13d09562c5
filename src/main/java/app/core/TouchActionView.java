package app.core;

public final class TouchActionView extends MediaPickerConfigBase {
   public static final TouchHelper helper = new TouchHelper();

   /**
    * Rendering is unsupported; it reports error 613 and draws nothing.
    */
   @Override
   public final void render(PaintCanvas canvas, int x, int y) {
      this.getHostContext().environment.errorReporter.report((short)613, null, new UnsupportedOperationException());
   }
}
