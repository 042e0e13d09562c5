package app.core;

/** Makes the gateway's connections; published through Analytics. */
public final class ConnectionFactory {
    /** A zeroed array of the size, or null when the heap has no room for it. */
    public static byte[] allocate(int size) {
        try {
            return new byte[size];
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
