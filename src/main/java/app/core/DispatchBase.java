package app.core;

import com.google.android.gms.internal.zzasd;

/**
 * A call handed to the credentials service once it is connected.
 */
public abstract class DispatchBase {
    public abstract void dispatchTo(zzasd service);
}
