package app.core;

/**
 * What the Bloks expressions of a screen run against: the screen (slot 0), the component whose
 * expression runs (slot 1), and the host's action bridge.
 */
public final class BloksRuntime {
    public final BloksActions bridge;
    private final Object[] slots;

    public BloksRuntime(BloksActions bridge, Object... slots) {
        this.bridge = bridge;
        this.slots = slots;
    }

    public Object getSlot(int index) {
        return slots[index];
    }
}
