/*
 * Abstract dispatcher that holds a CallbackHub and hands itself, wrapped in a zzask, to a zzasd
 * service through AVt.
 */
package app.core;

import com.google.android.gms.internal.zzasd;
import com.google.android.gms.internal.zzask;

public abstract class BaseDispatcher2 extends DispatchBase {
    public CallbackHub listener;

    public void dispatchTo(zzasd service) {
        // The cast throws ClassCastException unless the runtime subclass is a ListenerDispatcher.
        service.AVt(new zzask((ListenerDispatcher) this));
    }
}
