package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.Event2;
import app.core.MediaCacheSession;
import app.core.PositionCache;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import ultra.lite.mod.widget.FBFullScreenVideoView;

/**
 * Where the window draws pixels (renderer_type 1, the software renderer), a screen from the
 * gateway with a video component opens the full-screen video view (the main layout's videoview
 * stub); its player reads the video through the local proxy, which fetches the
 * bytes from the video server (a loopback server here) and keeps them as chunks, and a second
 * read is served from the chunks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class VideoTest {
    static final byte[] VIDEO = new byte[20000];

    @Test
    public void screenVideoPlaysThroughProxyAndChunkCache() throws Exception {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i * 31 + 7);
        }
        AtomicInteger fetches = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            String range = exchange.getRequestHeaders().getFirst("Range");
            String[] bounds = range.substring(6).split("-");
            int start = Integer.parseInt(bounds[0]);
            int end = bounds.length > 1 ? Integer.parseInt(bounds[1]) + 1 : VIDEO.length;
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (end - 1) + "/" + VIDEO.length);
            exchange.sendResponseHeaders(206, end - start);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(VIDEO, start, end - start);
            }
        });
        server.start();
        String url = "http://127.0.0.2:" + server.getAddress().getPort() + "/v.mp4";
        List<DataSource> opened = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(4000, 0);
        });

        app.core.Preferences.putInt("renderer_type", 1);
        ActivityController<FBLiteMainActivity> controller = Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        GatewayStart.gateway.awaitReceived(4, 10000);
        GatewayStart.gateway.reply(videoScreenFrame(url, 42L, ""));

        FBFullScreenVideoView view = null;
        for (int i = 0; i < 200 && (view == null || !view.heroPlayer.isPlaying()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            view = controller.get().findViewById(R.id.videoview);
        }
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.heroPlayer.isPlaying());
        MediaCacheSession session = PositionCache.sessionsByUrl.get(url);
        assertEquals(url, view.heroPlayer.getVideoUri().toString());
        assertEquals(session, view.heroPlayer.getPlayerConfig());
        assertEquals(Arrays.asList(DataSource.toDataSource(session.getProxyUrl())), opened);

        // The player's reads of the proxy address: the first fetches and stores, the second reads the chunks.
        assertArrayEquals(Arrays.copyOfRange(VIDEO, 100, 5100), read(session.getProxyUrl(), "bytes=100-5099"));
        int afterFirst = fetches.get();
        File entry = new File(controller.get().getCacheDir(), "video/" + session.videoId);
        assertTrue(entry.isDirectory());
        assertArrayEquals(Arrays.copyOfRange(VIDEO, 100, 5100), read(session.getProxyUrl(), "bytes=100-5099"));
        assertEquals(afterFirst, fetches.get());
        assertArrayEquals(VIDEO, read(session.getProxyUrl(), null));
        assertEquals(afterFirst + 2, fetches.get());
        server.stop(0);
    }

    static byte[] read(String address, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Message 11 with one screen of one video component (type 20): size, position, addresses, its id
     * and its option tokens (CHANNEL names the channel mode).
     */
    static byte[] videoScreenFrame(String url, long id, String options) throws IOException {
        Event2 m = new Event2(11, 256);
        m.putBytes(new byte[13 + 5]);
        m.putShort((short) 1);
        m.putByte((byte) 20);
        m.putBytes(new byte[13]);
        m.putInt(320);
        m.putInt(240);
        m.putInt(0);
        m.putString(url);
        m.putString("");
        m.putLong(id);
        m.putString("");
        m.putString(options);
        m.putString("video/mp4");
        m.putByte((byte) 0);
        m.putShort((short) 0);
        m.putByte((byte) 0);
        m.putByte((byte) 0);
        m.putShort((short) 0);
        m.putByte((byte) 0);
        m.putBytes(new byte[8 + 2 + 1 + 1]);
        m.flip();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(11);
        out.writeInt(0);
        out.writeInt(6);
        out.writeByte(0);
        out.writeInt(1);
        out.writeBoolean(true);
        out.writeInt(0);
        out.write(m.getArray(), 0, m.getLimit());
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(body.size());
        body.writeTo(frame);
        return frame.toByteArray();
    }
}
