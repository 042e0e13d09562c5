package core;

/** Listens to this process's lifecycle. */
public final class ProcessListener {
}
