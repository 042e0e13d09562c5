package app.core;

import java.util.List;

/**
 * Hands the tokens AuthTokenTask fetched (one per account, in account order, null where none came)
 * to the task's callback on the main thread.
 */
public final class TokenResultTask implements Runnable {
    public final AuthTokenTask task;
    public final List tokens;

    public TokenResultTask(AuthTokenTask task, List tokens) {
        this.task = task;
        this.tokens = tokens;
    }

    @Override
    public final void run() {
        task.callback.logResult(null, tokens, task.scope, false);
    }
}
