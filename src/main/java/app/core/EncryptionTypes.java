package app.core;

/**
 * Names of how a push arrived (LogEventType codes), as analytics logs them.
 */
public final class EncryptionTypes {

    public static String toName(Integer type) {
        if (LogEventType.ENCRYPTED.equals(type)) {
            return "encrypted";
        }
        if (LogEventType.UNENCRYPTED.equals(type)) {
            return "unencrypted";
        }
        if (LogEventType.INVALID.equals(type)) {
            return "invalid";
        }
        return "unknown";
    }
}
