package app.core;

/**
 * Runs a gateway redirection after a delay: posted to the main thread, it waits delayMillis there
 * and then hands the redirection to the dispatcher.
 */
public final class RedirectTask implements Runnable {
    public final int delayMillis;
    public final ThreadScheduler dispatcher;
    public final Runnable redirect;
    private boolean delayed;

    public RedirectTask(int delayMillis, ThreadScheduler dispatcher, Runnable redirect) {
        this.delayMillis = delayMillis;
        this.dispatcher = dispatcher;
        this.redirect = redirect;
    }

    @Override
    public final void run() {
        if (!delayed) {
            delayed = true;
            MainThreadExecutor.instance.post(this, delayMillis);
            return;
        }
        dispatcher.post(redirect);
    }
}
