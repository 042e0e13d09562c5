package core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The process listeners registered at start. */
public final class ProcessListeners {
    public static final List<ProcessListener> listeners = new CopyOnWriteArrayList<>();
}
