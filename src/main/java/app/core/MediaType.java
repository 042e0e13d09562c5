package app.core;

/**
 * Which media a gallery load lists. MediaLoadTask maps the ordinals of PHOTO_ONLY (0) and
 * VIDEO_ONLY (2) to MediaStore media types and splits PHOTO_AND_VIDEO into both.
 */
public enum MediaType {
    PHOTO_ONLY,
    NONE,
    VIDEO_ONLY,
    PHOTO_AND_VIDEO
}
