/*
 * Builds a table from each constant's int value to a case number from 1 to 4. A constant missing
 * at run time throws NoSuchFieldError, which is caught so its slot stays 0.
 */
package app.core;

public final class EnumOrdinalMap {
    public static final int[] SWITCH_MAP;

    static {
        SWITCH_MAP = new int[Constants.ordinals(4).length];
        try {
            SWITCH_MAP[Constants.FIRST.intValue()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            SWITCH_MAP[Constants.SECOND.intValue()] = 2;
        } catch (NoSuchFieldError error) {
        }
        try {
            SWITCH_MAP[Constants.THIRD.intValue()] = 3;
        } catch (NoSuchFieldError error) {
        }
        try {
            SWITCH_MAP[Constants.FOURTH.intValue()] = 4;
        } catch (NoSuchFieldError error) {
        }
    }
}
