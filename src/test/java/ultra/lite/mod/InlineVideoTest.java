package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.DefaultPlayer;
import app.core.InlineVideoView;
import app.core.MediaCacheSession;
import app.core.PositionCache;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import ultra.lite.mod.components.ComponentsRendererView;
import ultra.lite.mod.widget.FBFullScreenVideoView;

/**
 * In the components renderer (the default) a screen's video component is mounted as an
 * inline video view, which inline autoplay plays through the local proxy; a tap pauses and plays
 * it, its sound button turns the sound on and off (server flag 1464 shows it), its full-screen
 * icon plays it in the full-screen view, and back closes that view and autoplay takes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GatewayStart.class)
public class InlineVideoTest {
    @Test
    public void screenVideoPlaysInlineWithItsControls() throws Exception {
        byte[] video = new byte[4000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(video);
            }
        });
        server.start();
        String url = "http://127.0.0.2:" + server.getAddress().getPort() + "/inline.mp4";
        List<DataSource> opened = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
                .edit().putString("1464", "1").commit();

        ActivityController<FBLiteMainActivity> controller = Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        FBLiteMainActivity activity = controller.get();
        GatewayStart.gateway.awaitReceived(4, 10000);
        GatewayStart.gateway.reply(VideoTest.videoScreenFrame(url, 43L, "CHANNEL"));

        InlineVideoView[] found = new InlineVideoView[1];
        await(() -> (found[0] = find(activity.getWindow().getDecorView())) != null && found[0].heroPlayer.isPlaying());
        InlineVideoView view = found[0];
        assertTrue(view.getParent() instanceof ComponentsRendererView);
        assertNull(activity.findViewById(R.id.videoview));
        MediaCacheSession session = PositionCache.sessionsByUrl.get(url);
        assertEquals(url, view.heroPlayer.getVideoUri().toString());
        assertEquals(session, view.heroPlayer.getPlayerConfig());
        assertEquals(Arrays.asList(DataSource.toDataSource(session.getProxyUrl())), opened);

        // Autoplay plays it silently; the sound button turns the sound on and off again.
        idle(400);
        ShadowMediaPlayer player = shadowOf(((DefaultPlayer) view.heroPlayer).mediaPlayer);
        assertEquals(View.VISIBLE, view.soundImageView.getVisibility());
        assertEquals(0f, player.getLeftVolume(), 0f);
        view.soundImageView.performClick();
        assertTrue(player.getLeftVolume() > 0f);
        view.soundImageView.performClick();
        assertEquals(0f, player.getLeftVolume(), 0f);

        // A tap pauses it and autoplay leaves it paused; a second tap plays it again.
        tap(view);
        idle(1000);
        assertFalse(view.heroPlayer.isPlaying());
        assertEquals(View.VISIBLE, view.playIconView.getVisibility());
        tap(view);
        await(() -> view.heroPlayer.isPlaying());

        // Full screen: the full-screen view plays the video and the inline one stays paused.
        view.fullScreenIconView.performClick();
        FBFullScreenVideoView[] full = new FBFullScreenVideoView[1];
        await(() -> (full[0] = activity.findViewById(R.id.videoview)) != null && full[0].heroPlayer.isPlaying());
        idle(1000);
        assertEquals(View.VISIBLE, full[0].getVisibility());
        assertFalse(view.heroPlayer.isPlaying());

        // Back closes the full-screen view and autoplay plays the inline video again.
        activity.onBackPressed();
        assertEquals(View.GONE, full[0].getVisibility());
        assertFalse(full[0].heroPlayer.isPlaying());
        assertFalse(activity.isFinishing());
        await(() -> view.heroPlayer.isPlaying());
        server.stop(0);
    }

    /** Runs the main looper in steps of autoplay passes until the condition holds (20 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 200) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** A touch down and up in the view's middle; the tap counts once the double-tap time is past. */
    static void tap(View view) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
        idle(600);
    }

    static InlineVideoView find(View view) {
        if (view instanceof InlineVideoView) {
            return (InlineVideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                InlineVideoView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
