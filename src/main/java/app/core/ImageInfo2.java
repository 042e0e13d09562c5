/*
 * Copies the timestamp and label from a PingResult at construction.
 */
package app.core;

public final class ImageInfo2 {
    public final long timestamp;
    public final String label;

    public ImageInfo2(PingResult c) {
        this.timestamp = c.timestamp;
        this.label = c.label;
    }
}
