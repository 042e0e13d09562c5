package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import app.core.AppContext;
import com.jakewharton.disklrucache.DiskLruCache;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A later start: image 1001 is in the image disk cache that an earlier run left on the external
 * cache path (as ImageFetchTest's run writes it: the file, its 18 bytes, the end mark 1). A screen
 * naming it shows it from the disk cache: drawn, with no part request to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ImageDiskCacheTest.CachedStart.class)
public class ImageDiskCacheTest {
    static byte[] png;

    /** The gateway start on a device with mounted external storage and image 1001 on disk. */
    public static class CachedStart extends GatewayStart {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Bitmap bitmap = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            png = file.toByteArray();
            try {
                DiskLruCache cache = DiskLruCache.open(new File(getExternalCacheDir(), "images"), 1, 1, 10485760);
                DiskLruCache.Editor editor = cache.edit("1001");
                try (OutputStream out = editor.newOutputStream(0)) {
                    DataOutputStream data = new DataOutputStream(out);
                    data.write(png);
                    data.writeInt(5);
                    data.writeInt(2);
                    data.write(new byte[10]);
                    data.writeByte(1);
                }
                editor.commit();
                cache.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void imageOnDiskIsDrawnWithoutARequest() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        int sent = GatewayStart.gateway.awaitReceived(4, 10000).length;
        GatewayStart.gateway.reply(ImageFetchTest.screenFrame(5, 1001));
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < 200 && (images.isEmpty() || images.get(0).getDrawable() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            images.clear();
            collect(windowManager.rendererView, images);
        }
        assertEquals(1, images.size());
        assertNotNull(images.get(0).getDrawable());
        Bitmap drawn = ((BitmapDrawable) images.get(0).getDrawable()).getBitmap();
        assertEquals(5, drawn.getWidth());
        assertEquals(2, drawn.getHeight());
        Thread.sleep(300);
        assertEquals(0, ImageFetchTest.mentions(GatewayStart.gateway.received(), sent, 1001));
    }

    private static void collect(android.view.View view, List<ImageView> images) {
        if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), images);
            }
        }
    }
}
