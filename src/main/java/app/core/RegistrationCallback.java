package app.core;

import com.google.android.gms.common.api.Status;

/**
 * Waits on a ListenerHolder3 for its final status.
 */
public interface RegistrationCallback {
    void onRegistered(Status result);
}
