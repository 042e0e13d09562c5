package app.core;

/**
 * One showing of a screen: its id and type, and when (millis).
 */
public final class ScreenVisit {
    public final int screenId;
    public final short typeId;
    public final long time = System.currentTimeMillis();

    public ScreenVisit(int screenId, short typeId) {
        this.screenId = screenId;
        this.typeId = typeId;
    }
}
