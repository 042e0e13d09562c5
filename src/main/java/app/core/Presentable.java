package app.core;

/**
 * Receives the progress of a fetch: each new result, the failure, the cancellation and progress
 * updates.
 */
public interface Presentable {
    void onNewResult(FetchResult fetchResult);

    void onFailure(FetchResult fetchResult);

    void onCancellation(FetchResult fetchResult);

    void onProgressUpdate(FetchResult fetchResult);
}
