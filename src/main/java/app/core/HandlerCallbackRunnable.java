/*
 * Wraps a Handler.Callback and a Message as a runnable. When run, it passes the message to the
 * callback and stores the returned flag in handled, so code that ran it can read whether the
 * message was consumed.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public final class HandlerCallbackRunnable extends NamedRunnable {
    private final Handler.Callback callback;
    public final Message message;
    public boolean handled;

    public static final String __redex_internal_original_name = "ultra.lite.mod.concurrent.plugin.HandlerCallbackDecorator$CallbackRunnable";

    public HandlerCallbackRunnable(Handler.Callback callback, Message message) {
        super(null, null);
        this.callback = callback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handled = this.callback.handleMessage(this.message);
    }
}
