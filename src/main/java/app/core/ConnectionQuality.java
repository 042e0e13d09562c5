/*
 * Fixed set of six connection quality levels. Each pairs a label with a byte code, from 0 for
 * UNKNOWN up to 5 for EXCELLENT, so a higher code means better quality. The private constructor
 * allows no other instances. toString returns the label, so each level prints as its name.
 */
package app.core;

public final class ConnectionQuality {
    public static final ConnectionQuality EXCELLENT_QUALITY = new ConnectionQuality("EXCELLENT", (byte)5);
    public static final ConnectionQuality GOOD_QUALITY = new ConnectionQuality("GOOD", (byte)4);
    public static final ConnectionQuality MODERATE_QUALITY = new ConnectionQuality("MODERATE", (byte)3);
    public static final ConnectionQuality POOR_QUALITY = new ConnectionQuality("POOR", (byte)2);
    public static final ConnectionQuality UNKNOWN_QUALITY = new ConnectionQuality("UNKNOWN", (byte)0);
    public static final ConnectionQuality VERY_POOR_QUALITY = new ConnectionQuality("VERY_POOR", (byte)1);
    public final byte code;
    public final String label;

    private ConnectionQuality(String label, byte code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
