/*
 * Maps each JsonTokenType ordinal to a case number, 1 for FIELD_NAME through 6 for VALUE_FALSE.
 * Every other token type keeps the array default of 0. Each assignment has its own try, so a
 * constant missing at runtime leaves only its own slot at 0.
 */
package app.core;

// Ordinal lookup table for switches over JsonTokenType
public final class JsonTokenSwitchMap {

    /**
     * The array is sized from values(), so every ordinal has a slot, including ordinals of
     * constants added later.
     */
    public static final int[] $SwitchMap$app$core$JsonTokenType = new int[JsonTokenType.values().length];

    static {
        try {
            $SwitchMap$app$core$JsonTokenType[JsonTokenType.FIELD_NAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$JsonTokenType[JsonTokenType.VALUE_STRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$JsonTokenType[JsonTokenType.VALUE_NUMBER_INT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$JsonTokenType[JsonTokenType.VALUE_NUMBER_FLOAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$JsonTokenType[JsonTokenType.VALUE_TRUE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$JsonTokenType[JsonTokenType.VALUE_FALSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
