package app.core;

/**
 * A screen that was entered: its id and its type (-1 for a full screen, 5 for one interactions
 * ignore).
 */
public final class ScreenEntry {
    public final int id;
    public final short type;

    public ScreenEntry(int id, short type) {
        this.id = id;
        this.type = type;
    }
}
