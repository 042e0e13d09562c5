package app.core;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The producer sequences of the pipeline, one per kind of uri, each made the first time it is
 * needed (under the lock of this object) and cached in its field.
 */
public final class ProducerSequences {
    public final ProducerBuilder producerBuilder;
    public final CachePolicy cachePolicy;
    public ImageProducer remoteSequence;
    public ImageProducer localSequence;
    public ImageProducer assetSequence;
    public ImageProducer assetFetchSequence;

    public ProducerSequences(ProducerBuilder producerBuilder, CachePolicy cachePolicy) {
        this.producerBuilder = producerBuilder;
        this.cachePolicy = cachePolicy;
    }

    /** The uri for messages, at most 30 characters of it. */
    public static String describeUri(Uri uri) {
        String text = String.valueOf(uri);
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    /** The producer run inside a trace section. */
    public static ImageProducer wrapProducer(ProducerSequences sequences, ImageProducer producer) {
        return (request, lowestLevel, result) ->
                TraceSupport.wrap("produce " + describeUri(request.uri), () -> producer.produce(request, lowestLevel, result), 0).run();
    }

    /** Fetches over HTTP(S), keeping the bytes in the cache. */
    public static ImageProducer createRemoteSequence(ProducerSequences sequences) {
        ImageProducer fetch = (request, lowestLevel, result) -> sequences.producerBuilder.networkExecutor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                try {
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        result.setFailure(new IOException("HTTP " + status + " for " + describeUri(request.uri)));
                        return;
                    }
                    result.setResult(StreamBytes.of(connection.getInputStream()).toArray());
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                result.setFailure(e);
            }
        });
        return new CachingProducer(wrapProducer(sequences, fetch), sequences.cachePolicy);
    }

    /** Reads files and content uris, keeping the bytes in the cache. */
    public static ImageProducer createLocalSequence(ProducerSequences sequences) {
        ImageProducer read = (request, lowestLevel, result) -> sequences.producerBuilder.localReadExecutor.execute(() -> {
            try {
                InputStream in = AppContext.get().getContentResolver().openInputStream(request.uri);
                if (in == null) {
                    result.setFailure(new IOException("Cannot open " + describeUri(request.uri)));
                    return;
                }
                result.setResult(StreamBytes.of(in).toArray());
            } catch (IOException e) {
                result.setFailure(e);
            }
        });
        return new CachingProducer(wrapProducer(sequences, read), sequences.cachePolicy);
    }
}
