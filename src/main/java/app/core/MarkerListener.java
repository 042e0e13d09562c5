package app.core;

/**
 * Told of each step of a perf marker: start, restart, annotation, point, stop and cancel; it may
 * also ask for a CPU boost while a marker runs.
 */
public interface MarkerListener {
    void onStart(MarkerRecord marker);

    void onRestart(MarkerRecord marker);

    void onAnnotate(MarkerRecord marker);

    void onPoint(MarkerRecord marker, String pointName, AnnotationBag data, long timeMillis,
            boolean explicitTimestamp, int type);

    void onStop(MarkerRecord marker);

    void onCancel(MarkerRecord marker);

    boolean requestBoost2(int markerId, int instanceKey);

    void releaseBoost2(int markerId, int instanceKey);
}
