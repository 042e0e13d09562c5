package app.core;

/**
 * Checked exception for location failures, with a message naming the error code; each construction
 * also logs a warning with the same name.
 */
public final class LocationException extends Exception {

    public LocationException(Integer errorCode) {
        super("Location error: " + getErrorName(errorCode));
        Logger.warn("LocationException", getErrorName(errorCode));
    }

    /**
     * Codes 1 to 4 map to named errors, any other int maps to LOCATION_UNAVAILABLE, and a null
     * code gives the text "null". For example, code 4 yields "Location error: PERMISSION_DENIED".
     */
    private static String getErrorName(Integer code) {
        if (code != null) {
            switch (code.intValue()) {
                case 1:
                    return "TIMEOUT";
                case 2:
                    return "FORCED_TIMEOUT";
                case 3:
                    return "UNKNOWN_ERROR";
                case 4:
                    return "PERMISSION_DENIED";
                default:
                    return "LOCATION_UNAVAILABLE";
            }
        }
        return "null";
    }
}
