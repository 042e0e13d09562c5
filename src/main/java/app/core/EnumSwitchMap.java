/*
 * Builds, once at class load, a table from feature ordinal to case number, so code can switch on a
 * feature through a plain int. The array is sized by the enum's constant count at run time, and
 * each entry is filled on its own.
 */
package app.core;

/**
 * Maps each ExperimentalFeature ordinal to a small case number used to switch on the feature. The
 * case numbers 1 to 15 follow this listing order, not the enum order.
 */
public final class EnumSwitchMap {

    /**
     * Entries that are never assigned stay 0, which matches none of the cases 1 to 15.
     */
    public static final int[] $SwitchMap$app$core$ExperimentalFeature = new int[ExperimentalFeature.values().length];

    static {
        // Each assignment has its own try. If a constant is absent from the enum at run time,
        // NoSuchFieldError is thrown for that entry alone and swallowed. That entry stays 0, and
        // the remaining entries are still filled.
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.DEPRECATED_IS_PERSISTENT_PROPS_STAMP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.DEPRECATED_WAS_PRIMED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.IP_POOL_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.SEND_BACKGROUND_CRC.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.NAVIGATION_STACK_CLIENT_HISTORY_ENABLED.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.SERVER_REBOUND_BUFFER.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.UDP_PRIMING_TOKEN.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.HEADLESS_LOGIN_USERNAME.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.TRANSACTION_ID.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.MOCK_SESSION.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.USE_NEW_DPI_ROUNDING_POLICY.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.CLIENT_NATIVE_TEXT_ENABLED.ordinal()] = 12;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.KITE_CLIENT_CANARY_GROUP.ordinal()] = 13;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.FLIPPER_STATUS.ordinal()] = 14;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            $SwitchMap$app$core$ExperimentalFeature[ExperimentalFeature.MOBILELAB_GATING_OVERRIDES.ordinal()] = 15;
        } catch (NoSuchFieldError unused15) {
        }
    }
}
