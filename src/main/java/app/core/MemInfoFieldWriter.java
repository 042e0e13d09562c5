/*
 * Writes the four memory values of a MemInfo record to a field sink under fixed keys through
 * ProcFieldWriter; any other record type fails the cast.
 */
package app.core;

public final class MemInfoFieldWriter implements FieldWriter {
    @Override
    public final void write(DataRecord dataRecord, FieldSink fieldSink) {
        MemInfo memInfo = (MemInfo) dataRecord;
        ProcFieldWriter.write(fieldSink, "mem_total", memInfo.memTotal);
        ProcFieldWriter.write(fieldSink, "mem_free", memInfo.memFree);
        ProcFieldWriter.write(fieldSink, "cached", memInfo.cached);
        ProcFieldWriter.write(fieldSink, "anon_pages", memInfo.anonPages);
    }
}
