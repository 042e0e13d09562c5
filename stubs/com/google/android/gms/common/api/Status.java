package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' call status (outside code no registry serves): a status code
 * and its message.
 */
public final class Status {
    /** The call timed out before a result came. */
    public static final Status A09 = new Status(15, null);

    public final int statusCode;
    public final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
