package app.core;

import com.google.android.gms.common.api.Status;

/**
 * Turns the status of a failed call into the result its task ends with.
 */
public interface StatusConverter {
    Object toResult(Status status);
}
