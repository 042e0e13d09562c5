package app.core;

/**
 * The Bloks unit: what an action that only changes state or starts work returns.
 */
public final class BloksUnit implements BloksValue {
    public static final BloksUnit INSTANCE = new BloksUnit();

    private BloksUnit() {
    }
}
