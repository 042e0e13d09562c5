/*
 * Base class for three client kinds. Each operation is dispatched by instanceof: ProxyClient,
 * BatchClient, and any other subclass, which is cast to SingleCallClient. A RemoteException is
 * turned into a Status with code 8 and delivered, while a DeadObjectException is rethrown
 * unchecked.
 */
package app.core;

import android.os.Build;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteResultHandler
{
    /**
     * On API 15 and above, a TransactionTooLargeException message "x" becomes
     * "TransactionTooLargeException: x"; every other exception keeps its localized message alone.
     */
    public static final Status fromRemoteException(RemoteException remoteexception)
    {
        StringBuilder stringbuilder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 15 && (remoteexception instanceof TransactionTooLargeException))
        {
            stringbuilder.append("TransactionTooLargeException: ");
        }
        stringbuilder.append(remoteexception.getLocalizedMessage());
        return new Status(8, stringbuilder.toString());
    }

    public void deliverStatus(Status status)
    {
        // A proxy converts the status into a result for its hub, a batch fails its holder, and any
        // other subclass wraps the status in a StatusResponse.
        if (this instanceof ProxyClient)
        {
            ((ProxyClient)this).hub.deliver(((ProxyClient)this).converter.toResult(status));
        } else
        if (this instanceof BatchClient)
        {
            ((BatchClient)this).holder.fail(status);
        } else
        {
            ((SingleCallClient)this).callback.deliver(new StatusResponse(status));
        }
    }

    /**
     * Stores the flag keyed by the client's hub or holder, and adds a callback that ties it back
     * to the registry. Subclasses other than ProxyClient and BatchClient do nothing here.
     */
    public void register(ListenerRegistry listenerregistry, boolean flag)
    {
        if (this instanceof ProxyClient)
        {
            CallbackHub callbackHub = ((ProxyClient)this).hub;
            listenerregistry.hubFlags.put(callbackHub, flag);
            callbackHub.listeners.register(new ListenerRemover(listenerregistry, callbackHub));
        } else
        if (this instanceof BatchClient)
        {
            ListenerHolder3 pendingresult = ((BatchClient)this).holder;
            listenerregistry.holderFlags.put(pendingresult, flag);
            RegistrationCallback registrationCallback = new RegistrationWrapper(listenerregistry, pendingresult);
            // The condition is the constant true, so this check always passes.
            Preconditions2.checkArgument(true, "Callback cannot be null.");
            // Holding the holder's lock across hasResult and the add makes them one step for other
            // code that takes the same lock. A result that is already present runs the callback at
            // once; otherwise the callback is queued.
            synchronized (pendingresult.lock)
            {
                if (pendingresult.hasResult())
                {
                    registrationCallback.onRegistered(pendingresult.result);
                } else
                {
                    pendingresult.pending.add(registrationCallback);
                }
            }
        }
    }

    public void execute(ExecutionRequest executionrequest) {

    if (this instanceof ProxyClient) {
        ProxyClient proxyclient = (ProxyClient) this;

        try {
            proxyclient.service.execute(executionrequest.key, proxyclient.hub);
        } catch (DeadObjectException deadobjectexception) {
            // A proxy rethrows a dead-object error without delivering a status, unlike the
            // single-call branch below.
            throw sneakyThrow(deadobjectexception);
        } catch (RemoteException remoteexception) {
            proxyclient.deliverStatus(fromRemoteException(remoteexception));
        }
    } else if (this instanceof BatchClient) {
        ((BatchClient) this).holder.notifyListener(executionrequest.key);
    } else {
        SingleCallClient singlecallclient = (SingleCallClient) this;

        try {
            singlecallclient.doExecute(executionrequest);
        } catch (DeadObjectException deadobjectexception1) {
            // The failure status reaches the callback before the exception propagates.
            singlecallclient.deliverStatus(fromRemoteException(deadobjectexception1));
            throw sneakyThrow(deadobjectexception1);
        } catch (RemoteException remoteexception1) {
            singlecallclient.deliverStatus(fromRemoteException(remoteexception1));
        }
        return;
           }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Never returns normally. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler treats the branch as ended.
        throw (T) thrown;
    }
}
