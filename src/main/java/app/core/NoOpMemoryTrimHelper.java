package app.core;

/** The memory trimmer that ignores every call. */
public final class NoOpMemoryTrimHelper extends MemoryTrimHelper {
}
