package app.core;

public final class UnsupportedScreenPart extends ScreenPartTemplate {

  public static final TemplateReference FALLBACK = new TemplateReference(UnsupportedTemplate.TEMPLATE_UNSUPPORTED_SCREEN_PART);

  @Override
  public final void reportUnsupported(PaintCanvas canvas, int viewportWidth, int viewportHeight) {
    // Draws nothing. Every call reports error 617 with a fresh UnsupportedOperationException.
    getScreen().cachedGlobalState.errorHandler.reportError((short) 617, null, new UnsupportedOperationException());
  }

}
