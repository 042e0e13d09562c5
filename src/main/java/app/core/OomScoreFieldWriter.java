/*
 * Writes the oom_score and oom_score_adj values of an OomScoreInfo record to a field sink through
 * ProcFieldWriter.
 */
package app.core;

public final class OomScoreFieldWriter implements FieldWriter {
    @Override
    public final void write(DataRecord dataRecord, FieldSink fieldSink) {
        OomScoreInfo oomScoreInfo = (OomScoreInfo) dataRecord;
        ProcFieldWriter.write(fieldSink, "oom_score", oomScoreInfo.oomScore);
        ProcFieldWriter.write(fieldSink, "oom_score_adj", oomScoreInfo.oomScoreAdj);
    }
}
