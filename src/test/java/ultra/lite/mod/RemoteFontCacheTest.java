package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Environment;
import app.core.Analytics;
import app.core.AppContext;
import app.core.GatewayConnection;
import app.core.RemoteFontMap;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The fonts cached by an earlier run are loaded into the session's font map before the
 * first login, which names their chars; a cached file whose header is not a font's (line height 0)
 * is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteFontCacheTest.CachedStart.class)
public class RemoteFontCacheTest {
    static File valid;
    static File invalid;

    /** The gateway start on a device with mounted external storage and two font cache files. */
    public static class CachedStart extends GatewayStart {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File dir = new File(getExternalCacheDir(), "font");
            dir.mkdirs();
            try {
                valid = write(new File(dir, "1000." + (3 << 16)), 16);
                invalid = write(new File(dir, "1001." + (4 << 16)), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** A cache file: the header (flags 0, id, line height, darkest 0, lightest 255, 0), then 'A'. */
    static File write(File file, int lineHeight) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeByte(0);
            out.writeInt(Integer.parseInt(file.getName().substring(5)));
            out.writeShort(lineHeight);
            out.writeByte(0);
            out.writeByte(255);
            out.writeShort(0);
            out.writeShort(2);
            out.writeChar('A');
            out.write(new byte[] {7, 8});
        }
        return file;
    }

    @Test
    public void cachedFontsAreLoadedBeforeTheLogin() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        assertEquals(1, GatewaySessionTest.loginCode(GatewayStart.gateway.awaitReceived(4, 10000)));
        RemoteFontMap fonts = AppContext.INSTANCE.activeSession.fontMap;
        assertNotNull(fonts.getFont(3));
        assertArrayEquals(new byte[] {7, 8}, fonts.getFont(3).glyphStore.getBytes('A'));
        assertEquals("A", ((GatewayConnection) Analytics.sessionManager).loginState.device.getFontMap().get((byte) 3));
        assertNull(fonts.getFont(4));
        assertFalse(invalid.exists());
        assertNotNull(AppContext.INSTANCE.activeSession.windowManager.getHost().resources.fonts.findFont(3));
    }
}
