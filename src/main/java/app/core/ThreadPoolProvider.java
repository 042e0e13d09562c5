package app.core;

/** Makes the thread pools of the executor pipeline. */
public final class ThreadPoolProvider {
}
