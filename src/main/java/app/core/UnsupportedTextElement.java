package app.core;

public final class UnsupportedTextElement extends TextElement {

  public static final UnsupportedTextElementFactory INSTANCE = new UnsupportedTextElementFactory();

  @Override
  public final void drawUnsupported(final PaintCanvas neutralCanvas, final int x, final int y) {
    getScreen().host.errorReporter.reportError((short) 661, null, new UnsupportedOperationException());
  }
}
