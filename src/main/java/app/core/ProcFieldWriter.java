package app.core;

/**
 * Writes the values read from the process's /proc files into a FieldSink.
 */
public final class ProcFieldWriter {
    public static void write(FieldSink fieldSink, String name, long value) {
        fieldSink.put(name, value);
    }
}
