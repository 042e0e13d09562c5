/*
 * Image component whose codec is one shared LayerDecoder, returned by every instance.
 */
package app.core;

public final class ImageComponent
    extends ImageComponentBase
    implements ImageComponentApi {
  public static final LayerDecoder DEFAULT = new LayerDecoder();

  @Override
  public MessageCodec getCodec() {
    return DEFAULT;
  }
}
