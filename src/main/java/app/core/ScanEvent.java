package app.core;

/**
 * What a wifi scan operation hands out (ScanOperation.dispatch), by type (Constants.SCAN_RESULT).
 */
public final class ScanEvent {
    public final Integer type;

    public ScanEvent(Integer type) {
        this.type = type;
    }
}
