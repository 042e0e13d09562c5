package app.core;

/**
 * Kinds of tray notification: push types by the name the payload's "type" gives, and the local
 * ones. requestCode keeps the PendingIntents of different kinds apart.
 */
public enum PushType {
    UNKNOWN,
    MSG,
    BADGE_UPDATE,
    MESSENGER_REMOVE_MESSAGE,
    DECRYPTION_FAIL_FALLBACK,
    LOCAL_OFFLINE,
    SAVE_STORAGE;

    public final int requestCode = name().hashCode();

    /**
     * UNKNOWN for a name no constant has.
     */
    public static PushType fromName(String name) {
        for (PushType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
