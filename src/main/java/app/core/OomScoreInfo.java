package app.core;

/**
 * The process's out-of-memory kill score and its adjustment (/proc/self/oom_score and
 * oom_score_adj).
 */
public final class OomScoreInfo extends DataRecord {
    public int oomScore;
    public int oomScoreAdj;
}
