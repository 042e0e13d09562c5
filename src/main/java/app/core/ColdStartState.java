package app.core;

/**
 * The cold start of the app up to its first shown screen: the stage reached (advance), the stream
 * of the first screen, whether that screen reused the loads tracked before it came, and why the
 * tracking ended (null while it runs). Fields under lock.
 */
public final class ColdStartState {
    public final Object lock = new Object();
    public boolean screenReused;
    public Integer firstStreamId;
    public int stage;
    public LoadReason endReason;

    public void advance(int toStage) {
        synchronized (lock) {
            if (toStage > stage) {
                stage = toStage;
            }
        }
    }

    public void finish(LoadReason reason) {
        synchronized (lock) {
            if (endReason == null) {
                endReason = reason;
            }
        }
    }
}
