package app.core;

import com.google.android.gms.common.api.Status;

/**
 * A call's result that carries only its status.
 */
public final class StatusResponse {
    public final Status status;

    public StatusResponse(Status status) {
        this.status = status;
    }
}
