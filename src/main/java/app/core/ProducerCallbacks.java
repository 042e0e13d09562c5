package app.core;

/**
 * What a producer context tells the fetches registered with it: a cancellation request, and a
 * change of the priority its request should be fetched at.
 */
public interface ProducerCallbacks {
    void onCancellationRequested();

    void onPriorityChanged();
}
