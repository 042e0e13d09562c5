package app.core;

/**
 * The experimental features a login message can carry: each is sent as its type id and a value in
 * its codec. configKey is the flag that forces a feature on, -1 for none.
 */
public enum ExperimentalFeature {
    SERVER_REBOUND_BUFFER(FeatureCodec.BYTE_ARRAY),
    UDP_PRIMING_TOKEN(FeatureCodec.BYTE_ARRAY),
    HEADLESS_LOGIN_USERNAME(FeatureCodec.STRING),
    FLIPPER_STATUS(FeatureCodec.VAR_INT),
    MOBILELAB_GATING_OVERRIDES(FeatureCodec.STRING),
    DEPRECATED_IS_PERSISTENT_PROPS_STAMP(FeatureCodec.BYTE_ARRAY),
    DEPRECATED_WAS_PRIMED(FeatureCodec.BOOLEAN),
    IP_POOL_TYPE(FeatureCodec.VAR_INT),
    SEND_BACKGROUND_CRC(FeatureCodec.INT),
    NAVIGATION_STACK_CLIENT_HISTORY_ENABLED(FeatureCodec.BOOLEAN),
    TRANSACTION_ID(FeatureCodec.VAR_INT),
    MOCK_SESSION(FeatureCodec.BOOLEAN),
    USE_NEW_DPI_ROUNDING_POLICY(FeatureCodec.BOOLEAN),
    CLIENT_NATIVE_TEXT_ENABLED(FeatureCodec.BOOLEAN),
    KITE_CLIENT_CANARY_GROUP(FeatureCodec.STRING);

    public final int typeId = ordinal();
    public final int configKey = -1;
    public final FeatureCodec codec;

    ExperimentalFeature(FeatureCodec codec) {
        this.codec = codec;
    }
}
