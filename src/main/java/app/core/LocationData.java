package app.core;

/**
 * The location values being gathered, changed as new readings come; LocationSnapshot copies them.
 */
public final class LocationData {
    public Integer status;
    public long time;
    public float accuracy;
    public long elapsed;
    public Long altitude;
}
