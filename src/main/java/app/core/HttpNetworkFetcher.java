package app.core;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The built-in fetcher, used when the OkHttp module is not there: it GETs the request's URI with
 * HttpURLConnection on its own threads (following up to 5 redirects) and hands the response body
 * to the consumer with its length (-1 when the server gives none). Its state, DownloadProgress,
 * gets the submit, response and completion times that getExtraMap reports.
 */
public final class HttpNetworkFetcher extends BaseNetworkFetcher {
    private static final int MAX_REDIRECTS = 5;
    public final Clock3 clock = MonotonicClock.INSTANCE;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final String userAgent;
    /** Connect and read timeout in ms; 0 waits without limit. */
    private final int timeoutMs;

    public HttpNetworkFetcher(String userAgent, int timeoutMs) {
        this.userAgent = userAgent;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public FetchState createFetchState(ImagePool imagePool, ProducerContext producerContext) {
        return new DownloadProgress(imagePool, producerContext);
    }

    /** A cancellation that comes before the fetch started stops it and tells the consumer. */
    @Override
    public void fetch(FetchState fetchState, FetchConsumer consumer) {
        DownloadProgress progress = (DownloadProgress) fetchState;
        progress.submitTime = this.clock.now();
        Future future = this.executor.submit(() -> fetchSync(progress, consumer));
        fetchState.context.addCallbacks(new ProducerCallbacks() {
            @Override
            public void onCancellationRequested() {
                if (future.cancel(false)) {
                    consumer.onCancellation();
                }
            }

            @Override
            public void onPriorityChanged() {
            }
        });
    }

    public void fetchSync(DownloadProgress progress, FetchConsumer consumer) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = downloadFrom(progress.context.request.uri, MAX_REDIRECTS);
            progress.fetchStartTime = this.clock.now();
            in = connection.getInputStream();
            consumer.onNewResult(in, connection.getContentLength());
        } catch (IOException | RuntimeException e) {
            consumer.onFailure(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // The body was read or the fetch already failed.
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Opens the URI; a 2xx answer is returned open, a redirect is followed, anything else throws. */
    private HttpURLConnection downloadFrom(Uri uri, int redirectsLeft) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(this.timeoutMs);
        connection.setReadTimeout(this.timeoutMs);
        if (this.userAgent != null) {
            connection.setRequestProperty("User-Agent", this.userAgent);
        }
        int code = connection.getResponseCode();
        if (code >= 200 && code < 300) {
            return connection;
        }
        boolean redirect = code == 300 || code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
        String location = redirect ? connection.getHeaderField("Location") : null;
        connection.disconnect();
        if (location == null) {
            throw new IOException(String.format("Image URL %s returned HTTP code %d", uri, code));
        }
        if (redirectsLeft == 0) {
            throw new IOException(String.format("URL %s follows too many redirects", uri));
        }
        Uri next = Uri.parse(new URL(new URL(uri.toString()), location).toString());
        return downloadFrom(next, redirectsLeft - 1);
    }
}
