/*
 * Holds a ModuleState, fixed at construction, inside a Runnable so it can be passed to code that
 * runs tasks.
 */
package app.core;

public final class ListenerSenderTask implements Runnable {

    public static final String __redex_internal_original_name = "com.facebook.voltron.runtime.AppModuleStateCache$ListenerSender$1";

    public final ModuleState listener;

    public ListenerSenderTask(ModuleState listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
    }
}
