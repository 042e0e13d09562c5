/*
 * Delivers pending-result messages on a chosen Looper, the main one by default. Code 1 carries a
 * Pair of a ResultCallback and its result, code 2 carries a ListenerHolder3 that is forced to
 * fail, and any other code is only logged.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;

public final class PendingResultHandler extends Handler {
    public PendingResultHandler() {
        super(Looper.getMainLooper());
    }

    public PendingResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        Pair pair;
        StringBuilder sb;
        int i = message.what;
        if (i == 1) {
            pair = (Pair) message.obj;
            ResultCallback listener = (ResultCallback) pair.first;
            Object result = pair.second;
            // An exception thrown by the listener is rethrown unchanged, so it propagates out of
            // handleMessage on the handler's thread.
            try {
                listener.onResult(result);
            } catch (RuntimeException e) {
                throw e;
            }
        } else if (i != 2) {
            // 45 is only the builder's starting capacity; longer text still fits.
            sb = new StringBuilder(45);
            sb.append("Don't know how to handle message: ");
            sb.append(i);
            // The new Exception supplies a stack trace of where the unknown code was handled.
            Log.wtf("BasePendingResult", sb.toString(), new Exception());
        } else {
            ((ListenerHolder3) message.obj).forceFailure(Status.A09);
        }
    }
}
