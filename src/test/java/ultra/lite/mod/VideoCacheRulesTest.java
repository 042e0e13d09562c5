package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.core.ByteRange;
import app.core.CacheTrimPolicy;
import app.core.CacheTrimmer;
import app.core.ProxyCache;
import app.core.VideoProxyExtractor;
import app.core.VideoRequest;
import app.core.ErrorReporter3;
import com.sun.net.httpserver.HttpServer;
import core.CreatedEntry;
import core.EntryInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ultra.lite.mod.video.cache.ChunkedPartialFileStorage;

/**
 * The rules the video proxy's cache rests on: a read of a range takes the bytes the stored chunks
 * hold and fetches only the gaps, each kept as a new chunk; eviction drops the least recently used
 * entries until the cache fits its limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheRulesTest {
    static final Executor DIRECT = Runnable::run;

    @Test
    public void rangeReadFetchesOnlyTheGapsBetweenChunks() throws Exception {
        byte[] video = new byte[400];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 13 + 1);
        }
        List<String> ranges = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            String[] bounds = range.substring(6).split("-");
            int start = Integer.parseInt(bounds[0]);
            int end = Integer.parseInt(bounds[1]) + 1;
            exchange.sendResponseHeaders(206, end - start);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(video, start, end - start);
            }
        });
        server.start();
        File dir = Files.createTempDirectory("video").toFile();
        ChunkedPartialFileStorage storage = new ChunkedPartialFileStorage(dir);
        CreatedEntry entry = (CreatedEntry) storage.create("v", new EntryInfo(400, "video/mp4"));
        try (OutputStream out = entry.writeChunk(0)) {
            out.write(video, 0, 100);
        }
        try (OutputStream out = entry.writeChunk(300)) {
            out.write(video, 300, 50);
        }
        assertEquals(100, entry.findChunk(50).end);
        assertNull(entry.findChunk(150));
        assertEquals(300, entry.nextChunkStart(150));

        ProxyCache cache = new ProxyCache(new CacheTrimmer(storage, new CacheTrimPolicy(dir.getPath(), 1 << 20)), 64, 5000, 5000, true, 0);
        VideoRequest request = new VideoRequest(new URL("http://127.0.0.2:" + server.getAddress().getPort() + "/v"), "v", "s", "video/mp4", 400, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new VideoProxyExtractor(cache, DIRECT, request, ErrorReporter3.DEFAULT).fetchRange(new ByteRange(50, 400), out);
        server.stop(0);

        assertArrayEquals(Arrays.copyOfRange(video, 50, 400), out.toByteArray());
        assertEquals(Arrays.asList("bytes=100-299", "bytes=350-399"), ranges);
        CreatedEntry stored = (CreatedEntry) storage.get("v");
        assertEquals(400, stored.getSize());
        assertEquals(4, stored.getChunks().size());
    }

    @Test
    public void trimEvictsLeastRecentlyUsedUntilTheCacheFits() throws Exception {
        File dir = Files.createTempDirectory("video").toFile();
        ChunkedPartialFileStorage storage = new ChunkedPartialFileStorage(dir);
        long now = System.currentTimeMillis();
        for (String key : new String[] {"old", "mid", "new"}) {
            CreatedEntry entry = (CreatedEntry) storage.create(key, new EntryInfo(100, "video/mp4"));
            try (OutputStream out = entry.writeChunk(0)) {
                out.write(new byte[100]);
            }
        }
        new File(dir, "old/.meta").setLastModified(now - 30000);
        new File(dir, "mid/.meta").setLastModified(now - 20000);
        new File(dir, "new/.meta").setLastModified(now - 10000);

        CacheTrimmer trimmer = new CacheTrimmer(storage, new CacheTrimPolicy(dir.getPath(), 250));
        CacheTrimmer.trim(trimmer, 0L);
        assertNull(storage.get("old"));
        assertNotNull(storage.get("mid"));
        CacheTrimmer.trim(trimmer, 100L);
        assertNull(storage.get("mid"));
        assertNotNull(storage.get("new"));
        assertEquals(100, ((CreatedEntry) storage.get("new")).getSize());
    }
}
