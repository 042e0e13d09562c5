/*
 * Task callback that, when any task finishes, removes one CallbackHub from a registry's listeners,
 * whatever the task's result.
 */
package app.core;

public final class ListenerRemover implements TaskCallback {
    private ListenerRegistry registry;
    private CallbackHub listener;

    public ListenerRemover(ListenerRegistry listenerRegistry, CallbackHub callbackHub) {
        this.registry = listenerRegistry;
        this.listener = callbackHub;
    }

    @Override
    public final void onTaskFinished(BaseCompletableTask task) {
        this.registry.listeners.remove(this.listener);
    }
}
