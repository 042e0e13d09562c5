/*
 * Holds an image component's settings as public fields and exposes them by string name through
 * getProperty and setProperty. This lets generic code read or write them without knowing the
 * concrete subclass, and names not matched here fall through to BaseComponent. setProperty only
 * assigns fields and does not invalidate. markChanged is the method here that calls invalidate.
 */
package app.core;

public abstract class ImageComponentBase extends BaseComponent implements ImageComponentApi {
  public boolean autoPlay = false;
  public boolean animatedGif = false;
  public boolean placeholderSufficient = false;
  public ImageCropParams imageAreaCropParams = null;
  public int imageTint = 0;
  public DecodeOptions remoteImageInfo = null;
  public long placeholderImageId = 0L;
  public String imagePreviewPayload = null;
  public int imageAccentColor = 0xFF808080;
  /**
   * Whether the image is drawn with round corners (a Bloks image's "round" extension).
   */
  public boolean roundCorners = false;

  /**
   * Marks the image changed, so that it is laid out and drawn again.
   */
  public final void markChanged() {
    invalidate();
  }

  @Override
  public final Object getProperty(String name) {
    // Primitive fields come back boxed, for example imageTint as Integer and placeholderImageId as
    // Long, so callers cast to the wrapper type.
    switch (name) {
      case "autoPlay":
        return autoPlay;
      case "animatedGif":
        return animatedGif;
      case "placeholderSufficient":
        return placeholderSufficient;
      case "imageAreaCropParams":
        return imageAreaCropParams;
      case "imageTint":
        return imageTint;
      case "remoteImageInfo":
        return remoteImageInfo;
      case "placeholderImageId":
        return placeholderImageId;
      case "imagePreviewPayload":
        return imagePreviewPayload;
      case "imageAccentColor":
        return imageAccentColor;
      case "roundCorners":
        return roundCorners;
      default:
        // Names matched above shadow any property of the same name in the base class.
        return super.getProperty(name);
    }
  }

  @Override
  public final void setProperty(String name, Object value) {
    // Each value is cast to its field's wrapper type, so a wrong type throws ClassCastException. A
    // null for a Boolean, Integer or Long field throws NullPointerException on unboxing, while
    // object fields accept null.
    switch (name) {
      case "autoPlay":
        this.autoPlay = (Boolean) value;
        break;
      case "animatedGif":
        this.animatedGif = (Boolean) value;
        break;
      case "placeholderSufficient":
        this.placeholderSufficient = (Boolean) value;
        break;
      case "imageAreaCropParams":
        this.imageAreaCropParams = (ImageCropParams) value;
        break;
      case "imageTint":
        this.imageTint = (Integer) value;
        break;
      case "remoteImageInfo":
        this.remoteImageInfo = (DecodeOptions) value;
        break;
      case "placeholderImageId":
        // A Long is required here, so an Integer such as 5 fails the cast instead of widening.
        this.placeholderImageId = (Long) value;
        break;
      case "imagePreviewPayload":
        this.imagePreviewPayload = (String) value;
        break;
      case "imageAccentColor":
        this.imageAccentColor = (Integer) value;
        break;
      case "roundCorners":
        this.roundCorners = (Boolean) value;
        break;
      default:
        // Unknown names are passed up, so base-class properties share the same name space.
        super.setProperty(name, value);
        break;
    }
  }
}
