package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import app.core.AppContext;
import app.core.BitmapImage;
import app.core.CachePolicy;
import app.core.DebugFlags;
import app.core.DecodedImageCache;
import app.core.FetchRequest;
import app.core.FetchResult;
import app.core.ImageCacheKey;
import app.core.ImageCacheProvider;
import app.core.ImageRecord;
import app.core.PipelineRegistry;
import app.core.ScreenImageCache;
import app.core.StringCacheKey;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

/**
 * J6: the gateway names an image's URL (message 182) and sends a screen; the session's image
 * cache asks the pipeline for the image, which fetches it over HTTP (ProxyNetworkFetcher, the
 * built-in HTTP fetcher) from a server on 127.0.0.2, keeps it in the memory and disk caches and
 * decodes it with BitmapFactory; asking again is served from a cache without a fetch; a file that
 * is no image takes the decode failure path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ImageFetchTest.Start.class)
public class ImageFetchTest {
    /** The gateway start with the URL cache of flag 504 (100 entries) and the fetch pipeline on. */
    public static class Start extends GatewayStart {
        @Override
        public void onCreate() {
            getSharedPreferences("feature_flags", MODE_PRIVATE).edit().putString("504", "100").commit();
            DebugFlags.enabled = true;
            super.onCreate();
        }
    }

    private HttpServer server;

    @After
    public void tearDown() {
        DebugFlags.enabled = false;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void fetchesCachesDecodesAndFails() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, png));
        Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        serve("/a.png", png.toByteArray(), hits);
        serve("/broken.png", "not an image".getBytes("UTF-8"), hits);
        server.start();
        String base = "http://127.0.0.2:" + server.getAddress().getPort();

        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        GatewayStart.gateway.awaitReceived(4, 10000);
        GatewayStart.gateway.reply(urlFrame(new long[] {1001, 1002}, new String[] {base + "/a.png", base + "/broken.png"}));
        GatewayStart.gateway.reply(GatewaySessionTest.screenFrame(5));
        ScreenImageCache images = (ScreenImageCache) AppContext.INSTANCE.activeSession.imageCache;
        for (int i = 0; i < 100 && images.windowManager.findScreen(5, true) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(images.windowManager.findScreen(5, true));

        // Not cached yet: the image is fetched in the background, once.
        assertNull(images.getImage(1001, false));
        Uri uri = Uri.parse("https://image/1001");
        CachePolicy memory = PipelineRegistry.instance.getPipeline().sequences.cachePolicy;
        for (int i = 0; i < 100 && memory.get(uri) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, hits.get("/a.png").get());
        assertNotNull(PipelineRegistry.instance.mainDiskCache.insert(new StringCacheKey(uri.toString())));

        // Now from the memory cache, then (memory dropped) from the disk cache: no more fetches.
        ImageRecord record = images.getImage(1001, false);
        assertNotNull(record);
        assertEquals(png.size(), record.getPayloadLength());
        memory.cache.evictAll();
        assertNotNull(images.getImage(1001, false));
        assertEquals(1, hits.get("/a.png").get());

        // Decoded with BitmapFactory and kept in the decoded-image memory cache.
        DecodedImageCache decoded = new DecodedImageCache(10);
        ImageCacheProvider provider = new ImageCacheProvider(decoded, images);
        FetchResult result = provider.fetchDecodedImage(new FetchRequest(1001, false, null, null, new ImageCacheKey(1001)));
        assertTrue(result.hasResult());
        assertNotNull(decoded.get(new ImageCacheKey(1001)));
        Object image = decoded.get(new ImageCacheKey(1001)).get();
        assertEquals(4, ((BitmapImage) image).getBitmap().getWidth());

        // A file that is no image is fetched, but does not decode: the failure path.
        assertNull(images.getImage(1002, false));
        Uri broken = Uri.parse("https://image/1002");
        for (int i = 0; i < 100 && memory.get(broken) == null; i++) {
            Thread.sleep(50);
        }
        FetchResult failed = provider.fetchDecodedImage(new FetchRequest(1002, false, null, null, new ImageCacheKey(1002)));
        assertNotNull(failed.getFailureCause());
        assertNull(decoded.get(new ImageCacheKey(1002)));
        assertEquals(1, hits.get("/broken.png").get());
    }

    private void serve(String path, byte[] bytes, Map<String, AtomicInteger> hits) {
        hits.put(path, new AtomicInteger());
        server.createContext(path, exchange -> {
            hits.get(path).incrementAndGet();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** A frame of message 182 (code 182 as a varint, type and stream): each image's flags, id and URL. */
    static byte[] urlFrame(long[] ids, String[] urls) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(0xB6);
        out.writeByte(0x01);
        out.writeInt(0);
        out.writeShort(ids.length);
        for (int i = 0; i < ids.length; i++) {
            out.writeByte(0);
            out.writeLong(ids[i]);
            out.writeUTF(urls[i]);
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(body.size());
        body.writeTo(frame);
        return frame.toByteArray();
    }
}
