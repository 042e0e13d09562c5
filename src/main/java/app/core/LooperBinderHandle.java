package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;

/** Posts messages to a callback on the given looper. */
public final class LooperBinderHandle extends BinderHandle {
    public final String name;
    public final Executor executor;
    private final Handler handler;

    public LooperBinderHandle(String name, Executor executor, Looper looper, Handler.Callback callback) {
        this.name = name;
        this.executor = executor;
        this.handler = new Handler(looper, callback);
    }

    @Override
    public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
    }

    @Override
    public boolean postDelayed(int what, int arg1, int arg2, Object obj, long delay, java.util.concurrent.TimeUnit unit) {
        return handler.sendMessageDelayed(Message.obtain(handler, what, arg1, arg2, obj), unit.toMillis(delay));
    }

    @Override
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    @Override
    public void flush() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException(name + " used off its thread");
        }
    }
}
