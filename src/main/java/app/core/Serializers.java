/*
 * Single static serializer instances, one per field, created when the class loads so that callers
 * share them.
 */
package app.core;

public final class Serializers {

    public static final TypedSerializer stringSerializer = new StringTypedSerializer();
    public static final TypedSerializer longSerializer = new LongTypedSerializer();
    public static final TypedSerializer floatSerializer = new FloatTypedSerializer();
    public static final TypedSerializer doubleSerializer = new DoubleTypedSerializer();
    public static final TypedSerializer booleanSerializer = new StreamLongWriter();
    public static final TypedSerializer byteArraySerializer = new ByteArrayTypedSerializer();
    public static final TypedSerializer shortSerializer = new ShortTypedSerializer();
    public static final TypedSerializer charSerializer = new CharTypedSerializer();
    public static final ArraySerializer objectSerializer = new NullValueSerializer();
    /**
     * enumSerializer and nullableSerializer are two separate ValueSerializer2 objects. One is
     * typed as ArraySerializer and the other as a plain ValueSerializer.
     */
    public static final ArraySerializer enumSerializer = new ValueSerializer2();
    public static final ValueSerializer nullableSerializer = new ValueSerializer2();
    public static final TypedSerializer intSerializer = new IntArraySerializer();
}
