/*
 * Screen part whose painting draws nothing and reports error 617 through the screen's error
 * reporter; getCodec returns the shared FALLBACK reference.
 */
package app.core;

public final class UnsupportedScreenPart extends ScreenPartTemplate {

  public static final TemplateReference FALLBACK = new TemplateReference(DefaultStates.DEFAULT_STATE);

  @Override
  public MessageCodec getCodec() {
    return FALLBACK;
  }

  @Override
  public final void paintChildren(PaintCanvas canvas, int viewportWidth, int viewportHeight) {
    getScreen().windowManager.errorReporter.reportError((short) 617, null, new UnsupportedOperationException());
  }

}
