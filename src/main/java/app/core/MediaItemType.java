package app.core;

/**
 * What a gallery item is; items listed from the device's media are MEDIA.
 */
public enum MediaItemType {
    MEDIA
}
