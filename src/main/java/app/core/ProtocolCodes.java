package app.core;

/**
 * Integer codes as the one byte the gateway protocol sends; null is 0.
 */
public final class ProtocolCodes {
    public static byte toByte(Integer code) {
        return code == null ? 0 : code.byteValue();
    }
}
