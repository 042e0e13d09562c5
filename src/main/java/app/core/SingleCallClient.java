package app.core;

import android.os.RemoteException;

/**
 * A call the subclass runs itself; a failure ends its hub with the status.
 */
public abstract class SingleCallClient extends RemoteResultHandler {
    public final CallbackHub callback;

    public SingleCallClient(CallbackHub callback) {
        this.callback = callback;
    }

    public abstract void doExecute(ExecutionRequest request) throws RemoteException;
}
