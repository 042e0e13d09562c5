package app.core;

import com.google.android.gms.common.api.Status;

/**
 * Takes a pending call off the registry once its final status is set.
 */
public final class RegistrationWrapper implements RegistrationCallback {
    private final ListenerRegistry registry;
    private final ListenerHolder3 holder;

    public RegistrationWrapper(ListenerRegistry registry, ListenerHolder3 holder) {
        this.registry = registry;
        this.holder = holder;
    }

    @Override
    public void onRegistered(Status result) {
        registry.holderFlags.remove(holder);
    }
}
