package app.core;

import android.os.RemoteException;

/**
 * The remote service a call runs on; its reply ends the given hub's task.
 */
public interface RemoteCallService {
    void execute(Object key, CallbackHub hub) throws RemoteException;
}
