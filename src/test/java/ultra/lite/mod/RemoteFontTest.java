package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import app.core.ActiveSession;
import app.core.Analytics;
import app.core.AppContext;
import app.core.FontCacheManager;
import app.core.GatewayConnection;
import app.core.RemoteFontMap;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the start, a font the gateway (the stand-in on 127.0.0.2) sends in its font message
 * (15) is stored in the session's font map, made for the launcher's window (its text font) and
 * written to the font disk cache on the external cache path; the next login tells the gateway the
 * chars held. A font message that does not match the font held (a font that fails to load) deletes
 * the cached font files (FontCacheDeleteTask) and logs in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteFontTest.MountedStart.class)
public class RemoteFontTest {
    /** The gateway start on a device whose external storage is mounted. */
    public static class MountedStart extends GatewayStart {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File dir = new File(getExternalCacheDir(), "font");
            dir.mkdirs();
            try {
                font30 = RemoteFontCacheTest.write(new File(dir, "1000." + (30 << 16)), 16);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** A font 30 cached by an earlier run: its id's text holds font 3's. */
    static File font30;
    static final byte[] GLYPH_A = {1, 2, 3};
    static final byte[] GLYPH_B = {4, 5};

    @Test
    public void fontIsStoredCachedSentAtLoginAndAMismatchClearsTheCache() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        byte[] login = GatewayStart.gateway.awaitReceived(4, 10000);
        assertEquals(1, GatewaySessionTest.loginCode(login));
        ActiveSession session = AppContext.INSTANCE.activeSession;
        RemoteFontMap fonts = session.fontMap;
        FontCacheManager cacheManager = FontCacheManager.getInstance();
        assertNotNull(cacheManager);
        assertTrue(FontCacheManager.enabled);
        assertEquals("font", cacheManager.cache.directory.getName());

        // Font 3 with the glyphs of 'A' and 'B'.
        GatewayStart.gateway.reply(fontFrame(3, false, 16));
        for (int i = 0; i < 100 && fonts.getFont(3) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(fonts.getFont(3));
        assertArrayEquals(GLYPH_A, fonts.getGlyphBytes(3, 'A'));
        assertArrayEquals(GLYPH_B, fonts.getGlyphBytes(3, 'B'));
        assertNotNull(session.windowManager.getHost().resources.fonts.findFont(3));
        // The glyphs are cached after the font is stored, under the cache's lock.
        File[] cached = {};
        for (int i = 0; i < 100 && cached.length == 0; i++) {
            Thread.sleep(50);
            cached = cacheManager.cache.directory.listFiles((dir, name) -> name.endsWith("." + (3 << 16)));
        }
        assertEquals(1, cached.length);
        synchronized (cacheManager.cache) {
            // Header (11 bytes) and two records (short length, char, bytes).
            assertEquals(11 + 4 + 3 + 4 + 2, cached[0].length());
            assertEquals(11 + 2 + 2 + 2, font30.length());
        }

        // The login after a dropped connection names the chars font 3 holds.
        int length = GatewayStart.gateway.received().length;
        GatewayStart.gateway.dropClient();
        assertEquals(2, GatewayStart.gateway.awaitConnections(2, 10000));
        GatewayStart.gateway.awaitReceived(length + 4, 10000);
        GatewayConnection gateway = (GatewayConnection) Analytics.sessionManager;
        assertEquals("AB", gateway.loginState.device.getFontMap().get((byte) 3));
        length = GatewayStart.gateway.awaitReceived(length + 4, 10000).length;

        // Font 3 again, its header asked to be checked, with another line height: the cache is
        // stale, its files go and the session logs in again on the same connection.
        GatewayStart.gateway.reply(fontFrame(3, true, 20));
        byte[] all = GatewayStart.gateway.awaitReceived(length + 4, 10000);
        assertTrue(all.length > length);
        for (int i = 0; i < 100 && cached[0].exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(cached[0].exists());
        assertTrue(cacheManager.cache.files.isEmpty());
        assertEquals(2, GatewayStart.gateway.connections());
    }

    /**
     * A frame of message 15: the font id, whether the header is to be checked against the font
     * held, the header (flags 0, id font << 16, line height, darkest pixel 0, lightest 255, a short
     * 0), the chars "AB" and the glyph of each (a short byte count, then the bytes).
     */
    static byte[] fontFrame(int font, boolean checkHeader, int lineHeight) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(15);
        out.writeInt(0);
        out.writeByte(font);
        out.writeBoolean(checkHeader);
        out.writeByte(0);
        out.writeInt(font << 16);
        out.writeShort(lineHeight);
        out.writeByte(0);
        out.writeByte(255);
        out.writeShort(0);
        out.writeUTF("AB");
        out.writeShort(GLYPH_A.length);
        out.write(GLYPH_A);
        out.writeShort(GLYPH_B.length);
        out.write(GLYPH_B);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(body.size());
        body.writeTo(frame);
        return frame.toByteArray();
    }
}
