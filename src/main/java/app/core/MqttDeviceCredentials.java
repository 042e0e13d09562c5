/*
 * Holds an MQTT device id and secret as a Pair, plus a timestamp; a null id or secret is stored as
 * an empty string.
 */
package app.core;

import android.util.Pair;

public final class MqttDeviceCredentials extends Pair {
    public static final MqttDeviceCredentials EMPTY;
    /**
     * Not part of equality, because the inherited Pair.equals compares only the id and the secret.
     */
    public final long timestamp;

    static {
        // Shared instance with an empty id and secret.
        EMPTY = new MqttDeviceCredentials("", "", Long.MAX_VALUE);
    }

    public MqttDeviceCredentials(String id, String secret, long timestamp) {
        super(id == null ? "" : id, secret == null ? "" : secret);
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MqttDeviceIdAndSecret{id=");
        String part = (String)super.first;
        builder.append(part);
        builder.append("secret=");
        part = (String)super.second;
        builder.append(part);
        builder.append("mTimestamp=");
        builder.append(this.timestamp);
        builder.append("}");
        return builder.toString();
    }
}
