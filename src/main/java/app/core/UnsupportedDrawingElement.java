package app.core;

public final class UnsupportedDrawingElement extends StrokeElement {

  public static final UnsupportedDrawingElementFactory INSTANCE = new UnsupportedDrawingElementFactory();

  @Override
  public final void drawUnsupported(final PaintCanvas neutralCanvas, final int x, final int y) {
    getScreen().host.errorReporter.reportError((short) 663, null, new UnsupportedOperationException());
  }
}
