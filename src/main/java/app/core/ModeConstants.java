/*
 * Shared serializers for lists of shorts and ints, and the boxed mode codes of an inline video
 * channel.
 */
package app.core;

public final class ModeConstants {
    public static final TypedSerializer primaryValue = new ListCodec(Serializers.shortSerializer);
    public static final TypedSerializer secondaryValue = new ListCodec(Serializers.intSerializer);

    /** Channel mode codes of an inline video (ChannelState.mode). */
    public static final Integer MODE_NONE = 0;
    /**
     * These are boxed Integer objects, so compare them with equals or by unboxing rather than by
     * reference.
     */
    public static final Integer MODE_CHANNEL = 1;
    public static final Integer MODE_FULL = 2;
}
