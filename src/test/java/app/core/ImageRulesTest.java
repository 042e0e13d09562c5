package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Matrix;
import android.graphics.Rect;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The own JPEG decoder (a ProviderHolder's JpegDecoder read through JpegImageReader)
 * against ImageIO's decoding of the same baseline file, and its refusals; the image disk cache of
 * the pipeline (DiskCacheManager, as PipelineRegistry makes it) evicting oldest first; the fit
 * geometry of the FitMode styles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageRulesTest {
    private static final int WIDTH = 37;
    private static final int HEIGHT = 29;

    @Test
    public void baselineJpegDecodesAsImageIoWithinRounding() throws Exception {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                image.setRGB(x, y, (x * 255 / WIDTH) << 16 | (y * 255 / HEIGHT) << 8 | ((x + y) * 3 & 255));
            }
        }
        byte[] jpeg = writeJpeg(image, false);
        BufferedImage expected = ImageIO.read(new ByteArrayInputStream(jpeg));
        int[] pixels = JpegImageReader.decode(new ProviderHolder().provider, jpeg);
        assertEquals(WIDTH * HEIGHT, pixels.length);
        // Both decode the same coefficients; the inverse DCT and the colour conversion round
        // differently (floating point here, libjpeg's integer arithmetic there).
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int want = expected.getRGB(x, y);
                int got = pixels[y * WIDTH + x];
                assertEquals(0xff, got >>> 24);
                for (int shift = 0; shift < 24; shift += 8) {
                    int difference = Math.abs((want >> shift & 255) - (got >> shift & 255));
                    if (difference > 2) {
                        fail("pixel " + x + "," + y + ": " + Integer.toHexString(got) + " for " + Integer.toHexString(want));
                    }
                }
            }
        }
    }

    @Test
    public void progressiveJpegAndOtherFilesAreRefused() throws Exception {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        try {
            JpegImageReader.decode(new ProviderHolder().provider, writeJpeg(image, true));
            fail("progressive decoded");
        } catch (IllegalArgumentException expected) {
            assertEquals("Progressive mode not supported", expected.getMessage());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        try {
            JpegImageReader.decode(new ProviderHolder().provider, png.toByteArray());
            fail("png decoded");
        } catch (IllegalArgumentException expected) {
            assertEquals("NO SOI", expected.getMessage());
        }
    }

    /**
     * With the cache over its limit, a write first evicts the oldest files until the cache is at
     * 90% of the limit, overshooting by at most one file.
     */
    @Test
    public void diskCacheEvictsOldestFirstDownToNinetyPercent() throws Exception {
        File directory = Files.createTempDirectory("images").toFile();
        DiskCacheManager cache = new DiskCacheManager(new FileStorage(directory, false), EvictionOrder.OLDEST_FIRST,
                new TimeRange(300, 300), null, null);
        String[] keys = {"a", "b", "c", "d", "e"};
        long time = System.currentTimeMillis() - 100000;
        for (String key : keys) {
            CacheResource written = cache.put(new StringCacheKey(key), out -> out.write(new byte[100]));
            // Each file a second younger than the one before.
            written.file.setLastModified(time += 1000);
        }
        // Before e: 400 bytes over a 300 limit; down to 270 takes a (100) and b (200 > 130).
        assertNull(cache.insert(new StringCacheKey("a")));
        assertNull(cache.insert(new StringCacheKey("b")));
        for (String key : new String[] {"c", "d", "e"}) {
            assertNotNull(key, cache.insert(new StringCacheKey(key)));
        }
        assertEquals(300, cache.getSize());
    }

    /** Where each fit puts a 40x40 and an 80x20 child in a 100x50 parent at 10,20. */
    @Test
    public void fitsScaleAndPlaceTheChild() {
        Rect parent = new Rect(10, 20, 110, 70);
        assertFit(CenterFit.INSTANCE, parent, 40, 40, 1f, 40, 25);
        assertFit(FitX.INSTANCE, parent, 40, 40, 2.5f, 10, -5);
        assertFit(FitY.INSTANCE, parent, 40, 40, 1.25f, 35, 20);
        assertFit(FitStart.INSTANCE, parent, 40, 40, 1.25f, 10, 20);
        assertFit(FitEnd.INSTANCE, parent, 40, 40, 1.25f, 60, 20);
        assertFit(FitBottomStart.INSTANCE, parent, 40, 40, 1.25f, 10, 20);
        assertFit(FitStart.INSTANCE, parent, 80, 20, 1.25f, 10, 20);
        assertFit(FitEnd.INSTANCE, parent, 80, 20, 1.25f, 10, 45);
        assertFit(FitBottomStart.INSTANCE, parent, 80, 20, 1.25f, 10, 45);
        // Offsets are whole pixels: 32.5 rounds to 33, 42.5 to 43.
        assertFit(CenterFit.INSTANCE, parent, 55, 5, 1f, 33, 43);
    }

    private static void assertFit(DrawableStyle fit, Rect parent, int width, int height, float scale, float dx, float dy) {
        float[] values = new float[9];
        fit.getTransform(new Matrix(), parent, width, height).getValues(values);
        String name = fit.getClass().getSimpleName() + " " + width + "x" + height;
        assertEquals(name, scale, values[Matrix.MSCALE_X], 0.0001f);
        assertEquals(name, scale, values[Matrix.MSCALE_Y], 0.0001f);
        assertEquals(name, dx, values[Matrix.MTRANS_X], 0f);
        assertEquals(name, dy, values[Matrix.MTRANS_Y], 0f);
    }

    /** ImageIO's JPEG (quality 0.9) with full-size chroma, baseline or progressive. */
    private static byte[] writeJpeg(BufferedImage image, boolean progressive) throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(0.9f);
        if (progressive) {
            param.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
        }
        IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
        String format = "javax_imageio_jpeg_image_1.0";
        Element root = (Element) metadata.getAsTree(format);
        NodeList components = root.getElementsByTagName("componentSpec");
        for (int i = 0; i < components.getLength(); i++) {
            ((Element) components.item(i)).setAttribute("HsamplingFactor", "1");
            ((Element) components.item(i)).setAttribute("VsamplingFactor", "1");
        }
        metadata.setFromTree(format, root);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, metadata), param);
        }
        writer.dispose();
        return bytes.toByteArray();
    }
}
