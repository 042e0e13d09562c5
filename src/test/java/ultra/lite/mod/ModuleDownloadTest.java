package ultra.lite.mod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.ExperimentGate;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * With the module download started by its server flag (596) and module_server_address on a
 * server on 127.0.0.2, the start's modularity init fetches each experiment's module as
 * /modules/NAME.zip, checks it, keeps it under app_modules and loads it: "dummy" (no dex) and
 * "media" (its dex extracted from the module's assets and handed to a DexClassLoader). A download
 * that is no zip ("browser"), a zip without metadata.txt ("e2e") and a module the server lacks
 * (404) are not kept and not loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleDownloadTest.Start.class)
public class ModuleDownloadTest {
    static final byte[] DEX = {'d', 'e', 'x', '\n', '0', '3', '5', 0, 1, 2, 3};
    static HttpServer server;
    static final List<String> requested = new CopyOnWriteArrayList<>();

    /** The manifest's Application with the module server and flag 596 stored before the start. */
    public static class Start extends LeanClientApplication {
        @Override
        public void onCreate() {
            try {
                final Map<String, byte[]> served = new HashMap<>();
                served.put("/modules/dummy.zip", moduleZip("dummy", "module dummy\n", null, null));
                served.put("/modules/media.zip", moduleZip("media", "module media\ndex media.dex media\n", "media.dex", DEX));
                served.put("/modules/browser.zip", "not a zip".getBytes("UTF-8"));
                served.put("/modules/e2e.zip", moduleZip("e2e", null, "e2e.dex", DEX));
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

    static byte[] moduleZip(String name, String metadata, String dexAsset, byte[] dex) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (metadata != null) {
                zip.putNextEntry(new ZipEntry("assets/" + name + "/metadata.txt"));
                zip.write(metadata.getBytes("UTF-8"));
                zip.closeEntry();
            }
            if (dex != null) {
                zip.putNextEntry(new ZipEntry("assets/" + name + "/" + dexAsset));
                zip.write(dex);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The directory the module's download was kept in, or null. */
    static File moduleDir(String name) {
        File[] dirs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "app_modules").listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            if (dir.getName().startsWith(name + "_")) {
                return dir;
            }
        }
        return null;
    }

    @Test
    public void startFetchesChecksStoresAndLoadsModules() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (requested.size() < 8 || !ExperimentGate.loadedModules.containsAll(Arrays.asList("dummy", "media"))) {
            if (System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(200);
        assertEquals(new HashSet<>(Arrays.asList("/modules/dummy.zip", "/modules/media.zip", "/modules/browser.zip",
                "/modules/e2e.zip", "/modules/okhttp.zip", "/modules/fizz.zip", "/modules/bloksrender.zip",
                "/modules/backgroundlocation.zip")), new HashSet<>(requested));
        assertEquals(new HashSet<>(Arrays.asList("dummy", "media")), new HashSet<>(ExperimentGate.loadedModules));

        File dummy = moduleDir("dummy");
        assertTrue(new File(dummy, "download.zip").isFile());
        assertTrue(ExperimentGate.isInstalled("dummy"));
        File dex = new File(moduleDir("media"), "dex/prog-media.dex");
        assertArrayEquals(DEX, Files.readAllBytes(dex.toPath()));

        for (String rejected : new String[] {"browser", "e2e", "okhttp"}) {
            assertEquals(rejected, null, moduleDir(rejected));
            assertTrue(rejected, !ExperimentGate.isInstalled(rejected));
        }
    }
}
