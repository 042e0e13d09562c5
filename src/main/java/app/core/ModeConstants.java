package app.core;

public final class ModeConstants {
    /**
     * Primary holds a list of shorts, secondary a list of ints.
     */
    public static final TypedSerializer primaryValue = new ListCodec(Serializers.shortSerializer);
    public static final TypedSerializer secondaryValue = new ListCodec(Serializers.intSerializer);
}
