package app.core;

/**
 * Where a push sits in the tray: its tag (posted with id 0, so a newer push with the same tag
 * replaces it) and the tray id derived from the tag.
 */
public final class LVPushMeta {
    public final String tag;
    public final int trayId;

    public LVPushMeta(String tag) {
        this.tag = tag;
        this.trayId = tag.hashCode();
    }
}
