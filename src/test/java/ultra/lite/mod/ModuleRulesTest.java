package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.ExperimentGate;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A module that passes the download check (a zip with its metadata.txt) is kept, then
 * its load checks the dex its metadata names. A dex inside a jar ("media") is taken from the jar's
 * classes.dex and loaded; a named dex the zip lacks ("okhttp"), a jar without classes.dex ("fizz")
 * and a dex asset whose name is no dex ("bloksrender") fail the load: the module stays kept but is
 * not loaded, and the failure is logged with its cause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleRulesTest.Start.class)
public class ModuleRulesTest {
    static final byte[] DEX = {'d', 'e', 'x', '\n', '0', '3', '5', 0, 4, 5, 6};
    static HttpServer server;
    static final List<String> requested = new CopyOnWriteArrayList<>();

    /** The manifest's Application with the module server and flag 596 stored before the start. */
    public static class Start extends LeanClientApplication {
        @Override
        public void onCreate() {
            try {
                final Map<String, byte[]> served = new HashMap<>();
                served.put("/modules/media.zip", module("media", "dex media.dex.jar media", "media.dex.jar",
                        zip("classes.dex", DEX)));
                served.put("/modules/okhttp.zip", module("okhttp", "dex okhttp.dex okhttp", null, null));
                served.put("/modules/fizz.zip", module("fizz", "dex fizz.dex.jar fizz", "fizz.dex.jar",
                        zip("other.dex", DEX)));
                served.put("/modules/bloksrender.zip", module("bloksrender", "dex bloksrender.zip bloksrender",
                        "bloksrender.zip", DEX));
                server = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
                server.createContext("/", exchange -> {
                    String path = exchange.getRequestURI().getPath();
                    requested.add(path);
                    byte[] body = served.get(path);
                    exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                    try (OutputStream out = exchange.getResponseBody()) {
                        if (body != null) {
                            out.write(body);
                        }
                    }
                });
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            getSharedPreferences(getPackageName() + "_settings", MODE_PRIVATE).edit()
                    .putString("module_server_address", "127.0.0.2:" + server.getAddress().getPort()).commit();
            getSharedPreferences("feature_flags", MODE_PRIVATE).edit().putString("596", "1").commit();
            super.onCreate();
        }
    }

    static byte[] zip(String entry, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A module zip: its metadata.txt naming the module and its dex line, and the dex asset if given. */
    static byte[] module(String name, String dexLine, String asset, byte[] data) throws Exception {
        return ModuleDownloadTest.moduleZip(name, "module " + name + "\n" + dexLine + "\n", asset, data);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static boolean loadFailed(String name, String cause) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (("Module " + name + " not loaded").equals(item.msg)) {
                for (Throwable t = item.throwable; t != null; t = t.getCause()) {
                    if (t.getMessage() != null && t.getMessage().contains(cause)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void loadChecksTheDexOfAKeptModule() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !(requested.size() >= 8 && ExperimentGate.isEnabled("media")
                && loadFailed("okhttp", "") && loadFailed("fizz", "") && loadFailed("bloksrender", ""))) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("media"), List.copyOf(ExperimentGate.loadedModules));
        assertArrayEquals(DEX, Files.readAllBytes(new File(ModuleDownloadTest.moduleDir("media"), "dex/prog-media.dex").toPath()));

        assertTrue(loadFailed("okhttp", "okhttp/okhttp.dex"));
        assertTrue(loadFailed("fizz", "did not contain a classes.dex"));
        assertTrue(loadFailed("bloksrender", "malformed dex asset name: bloksrender.zip"));
        for (String failed : new String[] {"okhttp", "fizz", "bloksrender"}) {
            assertNotNull(failed, ModuleDownloadTest.moduleDir(failed));
            assertTrue(failed, new File(ModuleDownloadTest.moduleDir(failed), "download.zip").isFile());
            assertTrue(failed, ExperimentGate.isInstalled(failed));
            assertFalse(failed, ExperimentGate.isEnabled(failed));
            assertFalse(failed, new File(ModuleDownloadTest.moduleDir(failed), "dex/prog-" + failed + ".dex").exists());
        }
    }
}
