/*
 * A text element that draws nothing: painting reports error code 661 with an
 * UnsupportedOperationException to the screen's error reporter, and its codec is a shared factory
 * instance.
 */
package app.core;

public final class UnsupportedTextElement extends TextElement {

  public static final UnsupportedTextElementFactory INSTANCE = new UnsupportedTextElementFactory();

  @Override
  public MessageCodec getCodec() {
    return INSTANCE;
  }

  @Override
  public final void paintChildren(final PaintCanvas neutralCanvas, final int x, final int y) {
    getScreen().windowManager.errorReporter.reportError((short) 661, null, new UnsupportedOperationException());
  }
}
