/*
 * A thread from NamedDefaultThreadFactory that, when started, sets its Android process priority
 * from the factory's priority if one is set, then runs its target.
 */
package app.core;

public final class NamedThreadFactoryThread extends Thread {
    public final NamedDefaultThreadFactory factory;

    public static final String __redex_internal_original_name = "ultra.lite.mod.common.executors.NamedDefaultThreadFactory$1";

    public NamedThreadFactoryThread(NamedDefaultThreadFactory factory, ThreadGroup group, Runnable target, String name) {
        // A stack size of 0 leaves the stack size to the VM.
        super(group, target, name, 0);
        this.factory = factory;
    }

    @Override // java.lang.Thread
    public final void run() {
        Integer priority = this.factory.priority;
        if (priority != null) {
            android.os.Process.setThreadPriority(priority.intValue());
        }
        super.run();
    }
}
