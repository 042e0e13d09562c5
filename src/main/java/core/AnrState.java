package core;

/** The ANR config in force. */
public final class AnrState {
    public volatile AnrConfig config;
}
