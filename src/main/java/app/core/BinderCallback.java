package app.core;

import android.os.Handler;
import android.os.Message;

/**
 * Hands each message of the binder controller's handler to its binder dispatcher.
 */
public final class BinderCallback implements Handler.Callback {
    public final BinderDispatcher binder;

    public BinderCallback(BinderDispatcher binder) {
        this.binder = binder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return binder.dispatch(msg.what, msg.arg1, msg.arg2, msg.obj);
    }
}
