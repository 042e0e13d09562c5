package app.core;

/**
 * Where an image request stands in the request statistics: sent out, answered with the image, or
 * given up on after RequestTracker.timeoutMillis.
 */
public enum RequestStatus {
    REQUEST_SEND_OUT,
    RECEIVED_IMAGE,
    REQUEST_FAIL
}
