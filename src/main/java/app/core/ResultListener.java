/*
 * Callbacks a fetch source invokes for cancellation, failure, new results and progress, each given
 * the FetchResult.
 */
package app.core;

public interface ResultListener {
    void onCancellation(FetchResult consumer);

    void onFailure(FetchResult consumer);

    void onNewResult(FetchResult result);

    void onProgressUpdate(FetchResult consumer);
}
