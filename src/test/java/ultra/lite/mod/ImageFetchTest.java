package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.core.AppContext;
import app.core.ScreenMessageTest;
import app.core.ImageFetcher2;
import app.core.ScreenImageCache;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The gateway sends a screen whose image components name images 1001 and 1002; the components
 * renderer mounts an ImageView for each and the window's ImageFetcher2 asks the screen cache, which
 * requests the images' parts over the gateway (message 158 out). The gateway's parts (message 158
 * in) complete the images in the screen cache, whose listener decodes them (BitmapFactory) into the
 * fetcher's memory cache and the views: image 1001 is drawn; 1002 is no image: it is held but not
 * decoded, drawn or cached, and its fetch stays pending. A second
 * screen naming 1001 shows it at once from the memory cache, with no request. The screen cache
 * also writes the complete image 1001 to the image disk cache on the external cache path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ImageFetchTest.MountedStart.class)
public class ImageFetchTest {
    /** The gateway start on a device with mounted external storage, where the disk caches live. */
    public static class MountedStart extends GatewayStart {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    @Test
    public void screenImageIsFetchedOverTheGatewayCachedDecodedAndDrawn() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, png));

        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        int sent = GatewayStart.gateway.awaitReceived(4, 10000).length;
        GatewayStart.gateway.reply(screenFrame(5, 1001, 1002));
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        List<ImageView> images = awaitImages(windowManager, 2);
        assertEquals(2, images.size());
        ImageView shown = images.get(0);
        ImageView broken = images.get(1);

        // Not held yet: each image's first part is asked of the gateway, once.
        byte[] received = awaitMention(sent, 1001, 1002);
        assertEquals(1, mentions(received, sent, 1001));
        assertEquals(1, mentions(received, sent, 1002));
        assertNull(shown.getDrawable());

        GatewayStart.gateway.reply(partFrame(1001, png.toByteArray(), 4, 3));
        GatewayStart.gateway.reply(partFrame(1002, "not an image".getBytes("UTF-8"), 4, 3));
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap drawn = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(4, drawn.getWidth());
        assertEquals(3, drawn.getHeight());
        ScreenImageCache cache = (ScreenImageCache) AppContext.INSTANCE.activeSession.imageCache;
        assertEquals(png.size(), cache.getCachedImage(1001, false).getPayloadLength());
        ImageFetcher2 fetcher = windowManager.imageFetcher;
        assertNotNull(fetcher.decoder.get(1001L));

        // The broken file is held but does not decode: nothing is drawn or kept decoded.
        for (int i = 0; i < 100 && cache.getCachedImage(1002, false) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(cache.getCachedImage(1002, false));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(broken.getDrawable());
        assertNull(fetcher.decoder.get(1002L));
        assertTrue(fetcher.pendingRequests.containsKey(1002L));

        // A second screen naming image 1001 shows it from the memory cache, without a request.
        int before = GatewayStart.gateway.received().length;
        GatewayStart.gateway.reply(screenFrame(6, 1001));
        List<ImageView> again = awaitImages(windowManager, 1);
        assertEquals(1, again.size());
        assertEquals(drawn, ((BitmapDrawable) again.get(0).getDrawable()).getBitmap());
        Thread.sleep(300);
        assertEquals(0, mentions(GatewayStart.gateway.received(), before, 1001));

        // The complete image (file, its 18 bytes, the end mark 1) is also written to the image
        // disk cache on the external cache path, under its id, for later starts (ImageDiskCacheTest).
        File onDisk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "images/1001.0");
        for (int i = 0; i < 100 && onDisk.length() != png.size() + 19; i++) {
            Thread.sleep(50);
        }
        byte[] stored = java.nio.file.Files.readAllBytes(onDisk.toPath());
        assertEquals(png.size() + 19, stored.length);
        assertEquals(1, stored[stored.length - 1]);
        assertTrue(java.util.Arrays.equals(png.toByteArray(), java.util.Arrays.copyOf(stored, png.size())));
    }

    /** Waits until the shown screen's image views are mounted, as many as asked. */
    private static List<ImageView> awaitImages(AndroidWindowManager windowManager, int count) throws InterruptedException {
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < 100 && images.size() != count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            images.clear();
            collect(windowManager.rendererView, images);
        }
        return images;
    }

    private static void collect(View view, List<ImageView> images) {
        if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), images);
            }
        }
    }

    /** Waits until the client sent, after the first bytes, a message naming each id. */
    private static byte[] awaitMention(int from, long... ids) throws InterruptedException {
        byte[] received = GatewayStart.gateway.received();
        for (int i = 0; i < 100; i++) {
            received = GatewayStart.gateway.received();
            boolean all = true;
            for (long id : ids) {
                all &= mentions(received, from, id) > 0;
            }
            if (all) {
                break;
            }
            Thread.sleep(50);
        }
        return received;
    }

    /** How often the id's 8 bytes (big-endian, as the client writes a long) occur after from. */
    static int mentions(byte[] bytes, int from, long id) {
        int count = 0;
        for (int i = from; i + 8 <= bytes.length; i++) {
            boolean match = true;
            for (int b = 0; b < 8 && match; b++) {
                match = bytes[i + b] == (byte) (id >>> (56 - 8 * b));
            }
            if (match) {
                count++;
            }
        }
        return count;
    }

    /**
     * A screen message (code 11, shown at once) holding one image component (type 5) per id, which
     * names its image by its stamp.
     */
    static byte[] screenFrame(int screenId, long... imageIds) throws IOException {
        byte[][] images = new byte[imageIds.length][];
        for (int i = 0; i < images.length; i++) {
            images[i] = ScreenMessageTest.image(imageIds[i], 0, 0, 0, 0);
        }
        return GatewaySessionTest.screenFrame(screenId, ScreenMessageTest.screen(0, 0, images));
    }

    /**
     * An image in one part (message 158: id, parallel chunks, part 0, total and part length, no
     * options): the file's bytes, then the image's width, height and borders (18 bytes).
     */
    static byte[] partFrame(long id, byte[] file, int width, int height) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(0x9E);
        out.writeByte(0x01);
        out.writeInt(0);
        out.writeLong(id);
        out.writeShort(0);
        out.writeShort(0);
        int total = file.length + 18;
        out.writeInt(total);
        out.writeInt(total);
        out.writeByte(0);
        out.write(file);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(0);
        out.writeInt(0);
        out.writeShort(0);
        return frame(body);
    }

    private static byte[] frame(ByteArrayOutputStream body) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(body.size());
        body.writeTo(frame);
        return frame.toByteArray();
    }
}
