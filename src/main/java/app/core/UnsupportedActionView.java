package app.core;

public final class UnsupportedActionView extends WebViewProps {
   public static final UnsupportedHelper helper = new UnsupportedHelper();

   /**
    * Rendering is unsupported here; it reports error 533 and draws nothing.
    */
   @Override
   public final void render(PaintCanvas canvas, int x, int y) {
      this.getHostContext().environment.errorReporter.report((short)533, null, new UnsupportedOperationException());
   }
}
