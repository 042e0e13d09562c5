/*
 * Passes states 1, 2 and 3 through unchanged and maps every other value to status 0.
 */
package app.core;

public final class ImageStateMapper {
    public static final int toStatusCode(Integer state) {
        switch (state) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }
}
