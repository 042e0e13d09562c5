package app.core;

/**
 * The concrete decode options; the no-argument constructor keeps the base defaults of false, true
 * and null.
 */
public final class DecodeOptions extends BaseDecodeOptions {

    public DecodeOptions() {
        super();
    }

    public DecodeOptions(boolean progressive, String label, boolean cacheable) {
        super();
        this.progressive = progressive;
        this.label = label;
        this.cacheable = cacheable;
    }

}
