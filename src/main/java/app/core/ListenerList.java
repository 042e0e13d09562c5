package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The completion listeners of a task. */
public final class ListenerList {
    public final List<CompletionListener> listeners = new CopyOnWriteArrayList<>();

    public void register(CompletionListener listener) {
        listeners.add(listener);
    }

    public void dispatch(BaseCompletableTask task) {
        for (CompletionListener listener : listeners) {
            listener.onComplete(task);
        }
    }
}
