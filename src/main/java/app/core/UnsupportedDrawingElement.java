/*
 * A stroke element that draws nothing: painting reports error code 663 with an
 * UnsupportedOperationException to the screen's error reporter, and its codec is a shared factory
 * instance.
 */
package app.core;

public final class UnsupportedDrawingElement extends StrokeElement {

  public static final UnsupportedDrawingElementFactory INSTANCE = new UnsupportedDrawingElementFactory();

  @Override
  public MessageCodec getCodec() {
    return INSTANCE;
  }

  @Override
  public final void paintChildren(final PaintCanvas neutralCanvas, final int x, final int y) {
    getScreen().windowManager.errorReporter.reportError((short) 663, null, new UnsupportedOperationException());
  }
}
