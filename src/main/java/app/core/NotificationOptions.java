package app.core;

/**
 * How a tray notification alerts: sound, vibration and light can each be turned off, and message
 * pushes muted. reset() turns every alert back on.
 */
public final class NotificationOptions {
    public boolean soundDisabled;
    public boolean vibrationDisabled;
    public boolean lightDisabled;
    public boolean messagesMuted;

    public void reset() {
        soundDisabled = false;
        vibrationDisabled = false;
        lightDisabled = false;
        messagesMuted = false;
    }
}
