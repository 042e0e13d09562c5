package app.core;

import android.content.Context;

/**
 * The sampled timing report of a received image that the client sends to the gateway. The tree
 * names no code for it; IMAGE_METRICS is taken as the code after the image part request's.
 */
public final class ImageMetricsMessages {
    public static final int IMAGE_METRICS = 159;

    private ImageMetricsMessages() {
    }

    /**
     * The report: its kind, the image and how it came (duration, session state, length, start
     * time), the network (connected, phone and network type, connection type when asked and when
     * received), the send time and the remaining flags and values in the order given. The context
     * adds nothing to the message.
     */
    public static Event2 create(byte kind, long imageId, int duration, boolean fromCache, int sessionState, int length,
            boolean complete, long startTime, boolean networkConnected, int phoneType, int networkType, int sentConnectionType,
            int connectionType, long sentAt, int retries, boolean prefetch, Context context, String source, boolean proxied,
            int scans) {
        Event2 message = MessageFactory.create(IMAGE_METRICS);
        message.putByte(kind);
        message.putLong(imageId);
        message.putInt(duration);
        message.writeBoolean(fromCache);
        message.putInt(sessionState);
        message.putInt(length);
        message.writeBoolean(complete);
        message.putLong(startTime);
        message.writeBoolean(networkConnected);
        message.putInt(phoneType);
        message.putInt(networkType);
        message.putInt(sentConnectionType);
        message.putInt(connectionType);
        message.putLong(sentAt);
        message.putInt(retries);
        message.writeBoolean(prefetch);
        message.putNullableString(source);
        message.writeBoolean(proxied);
        message.putInt(scans);
        return message;
    }
}
