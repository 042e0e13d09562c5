/*
 * Once a task completes, whatever its outcome, removes the stored CallbackHub from the registry's
 * hubFlags collection.
 */
package app.core;

public final class ListenerRemover implements CompletionListener {
    private ListenerRegistry registry;
    private CallbackHub listener;

    public ListenerRemover(ListenerRegistry listenerRegistry, CallbackHub callbackHub) {
        this.registry = listenerRegistry;
        this.listener = callbackHub;
    }

    @Override
    public final void onComplete(BaseCompletableTask task) {
        this.registry.hubFlags.remove(this.listener);
    }
}
