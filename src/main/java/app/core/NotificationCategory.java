package app.core;

/**
 * Bits choosing how notification events are logged (see ShortcutCache).
 */
public final class NotificationCategory {
    public final int flags;

    public NotificationCategory(int flags) {
        this.flags = flags;
    }
}
