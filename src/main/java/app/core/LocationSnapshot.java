/*
 * Immutable copy of status, time, accuracy, elapsed and altitude, taken from a LocationData.
 */
package app.core;

public final class LocationSnapshot {
    public final Integer status;
    public final long time;
    public final float accuracy;
    public final long elapsed;
    public final Long altitude;

    public LocationSnapshot(LocationData data) {
        this.status = data.status;
        this.time = data.time;
        this.accuracy = data.accuracy;
        this.elapsed = data.elapsed;
        this.altitude = data.altitude;
    }
}
