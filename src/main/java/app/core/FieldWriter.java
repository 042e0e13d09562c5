package app.core;

/**
 * Writes one kind of DataRecord into a FieldSink (MemInfoFieldWriter, OomScoreFieldWriter, ...).
 */
public interface FieldWriter {
    void write(DataRecord dataRecord, FieldSink fieldSink);
}
