package app.core;

/**
 * The number that stands for a HashEvent at the start of a hash key.
 */
public final class EventCodes {
    private EventCodes() {
    }

    public static int code(HashEvent event) {
        return event.ordinal();
    }
}
