/*
 * Reasons a playback ended. Each constant's toString returns its lowercase text, for example
 * USER_INITIATED gives "user_initiated".
 */
package app.core;

public enum PlaybackEndReason {
    PLAYBACK_STALL("playback_stall"),

    USER_INITIATED("user_initiated");

    private final String reasonText;

    PlaybackEndReason(String reasonText) {
        this.reasonText = reasonText;
    }

    @Override
    public final String toString() {
        return reasonText;
    }
}
