package app.core;

/**
 * How complete a decoded image is: fullQuality once all of it is decoded, not a partial
 * (intermediate) image. FULL_QUALITY is the shared instance for complete images.
 */
public final class QualityInfo {
    public static final QualityInfo FULL_QUALITY = new QualityInfo(true);

    public final boolean fullQuality;

    public QualityInfo(boolean fullQuality) {
        this.fullQuality = fullQuality;
    }
}
