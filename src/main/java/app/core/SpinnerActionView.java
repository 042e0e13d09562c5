package app.core;

public final class SpinnerActionView extends SpinnerViewProps {
   public static final TaggedMessageCodec helper = new TaggedMessageCodec();

   /**
    * Not drawable here; it reports error 400 and renders nothing.
    */
   @Override
   public final void render(PaintCanvas canvas, int x, int y) {
      this.getHostContext().environment.errorReporter.report((short)400, null, new UnsupportedOperationException());
   }
}
