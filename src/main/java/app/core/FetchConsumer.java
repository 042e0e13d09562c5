package app.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives what a network fetcher gets for one request: the response bytes as a stream with the
 * total length (-1 when unknown), a failure, or the end of a cancelled fetch.
 */
public interface FetchConsumer {
    void onNewResult(InputStream response, int totalBytes) throws IOException;

    void onFailure(Throwable throwable);

    void onCancellation();
}
