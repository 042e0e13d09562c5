/*
 * Maps 1 to -3, 2 to -4 and every other value to -2.
 */
package app.core;

public final class ErrorCodeMapper {
    public static final int toErrorCode(Integer r) {
        return switch (r) {
            case 1 -> -3;
            case 2 -> -4;
            default -> -2;
        };
    }
}
