package app.core;

/**
 * Posted to the main thread by ImageFetcher2.cancelPending: empties the fetcher's decoded-image cache
 * there.
 */
public final class CancelTask implements Runnable {
    public final ImageFetcher2 fetcher;

    public CancelTask(ImageFetcher2 fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        ImageDecoder.cancel(fetcher.decoder, -1);
    }
}
