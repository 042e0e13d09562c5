/*
 * Reusable serializer instances for pairs and nested maps. Each pair is built from two element
 * serializers, in the same order as the types in the field name.
 */
package app.core;

public final class ModePairs {
    /**
     * For example, shortToChar uses the short serializer for the first element and the char
     * serializer for the second.
     */
    public static final TypedSerializer shortToShort = new ModePair(Serializers.shortSerializer, Serializers.shortSerializer);
    public static final TypedSerializer doubleToDouble = new ModePair(Serializers.doubleSerializer, Serializers.doubleSerializer);
    public static final TypedSerializer shortToChar = new ModePair(Serializers.shortSerializer, Serializers.charSerializer);
    public static final TypedSerializer shortToInt = new ModePair(Serializers.shortSerializer, Serializers.intSerializer);
    public static final TypedSerializer intToInt = new ModePair(Serializers.intSerializer, Serializers.intSerializer);
    /** A map of strings to maps of strings to ints. */
    public static final TypedSerializer bToA0 = new MapCodec(Serializers.stringSerializer, new MapCodec(Serializers.stringSerializer, Serializers.intSerializer));
}
