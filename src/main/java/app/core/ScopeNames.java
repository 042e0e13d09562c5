/*
 * Maps 1 to LOCAL, every other integer to GLOBAL, and null to the string null.
 */
package app.core;

public final class ScopeNames {
    public static String scopeName(Integer num) {
        if (num != null) {
            if (num.intValue() != 1) {
                return "GLOBAL";
            }
            return "LOCAL";
        }
        return "null";
    }
}
