package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the consumer of a non-progressive proxied fetch: the response is read to its end first,
 * and the consumer gets the whole image at once, with its length.
 */
public final class ProxyResponseConsumer implements FetchConsumer {
    public final ProxyNetworkFetcher fetcher;
    public final FetchConsumer consumer;

    public ProxyResponseConsumer(ProxyNetworkFetcher fetcher, FetchConsumer consumer) {
        this.fetcher = fetcher;
        this.consumer = consumer;
    }

    @Override
    public void onNewResult(InputStream response, int totalBytes) throws IOException {
        ByteArrayOutputStream whole = new ByteArrayOutputStream(totalBytes > 0 ? totalBytes : 16384);
        byte[] chunk = new byte[16384];
        int n;
        while ((n = response.read(chunk)) != -1) {
            whole.write(chunk, 0, n);
        }
        byte[] bytes = whole.toByteArray();
        this.consumer.onNewResult(new ByteArrayInputStream(bytes), bytes.length);
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.consumer.onFailure(throwable);
    }

    @Override
    public void onCancellation() {
        this.consumer.onCancellation();
    }
}
