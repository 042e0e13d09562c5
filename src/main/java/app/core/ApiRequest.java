package app.core;

/**
 * A call queued on a Play services client until it is connected.
 */
public final class ApiRequest {
}
