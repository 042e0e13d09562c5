package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The uploader's HTTP executor posts a file body to a server (a
 * loopback stand-in on 127.0.0.2 that records what it receives), reporting progress per chunk
 * and the response; a refused upload (400) is a failure not worth repeating, a server error one
 * that may be repeated; a request cancelled before it runs reports a cancel and sends nothing.
 * Nothing in the program builds the executor yet: the uploader core that would (MediaUploader
 * and its pipeline) is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHttpTest {
    private static final class Outcome implements HttpCallback2 {
        final AtomicInteger progress = new AtomicInteger();
        final AtomicReference<String> response = new AtomicReference<>();
        final AtomicReference<Boolean> retry = new AtomicReference<>();
        volatile boolean cancelled;
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onProgress(int bytesSent) {
            progress.addAndGet(bytesSent);
        }

        @Override
        public void onResponse(String body) {
            response.set(body);
            done.countDown();
        }

        @Override
        public void onFailure(Exception error, boolean retryable) {
            retry.set(retryable);
            done.countDown();
        }

        @Override
        public void onCancel() {
            cancelled = true;
            done.countDown();
        }
    }

    @Test
    public void fileIsPostedWithProgressAndRefusalsAreReported() throws Exception {
        byte[] media = new byte[20000];
        for (int i = 0; i < media.length; i++) {
            media[i] = (byte) (i * 31);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(media);
        }
        List<byte[]> received = new CopyOnWriteArrayList<>();
        AtomicInteger status = new AtomicInteger(200);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(body.toByteArray());
            byte[] reply = "{\"h\":\"done\"}\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(status.get(), reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            URI uri = URI.create("http://127.0.0.2:" + server.getAddress().getPort() + "/upload");
            HttpExecutor executor = new HttpExecutor(Executors.newSingleThreadExecutor());
            UploadBody body = new UploadBody(new FileRange(file.getPath(), media.length), 0);

            Outcome ok = new Outcome();
            executor.scheduleRequest(Constants.POST, Collections.singletonMap("Content-Type", "application/octet-stream"), uri, body, ok);
            assertTrue(ok.done.await(10, TimeUnit.SECONDS));
            assertEquals("{\"h\":\"done\"}", ok.response.get());
            assertEquals(media.length, ok.progress.get());
            assertArrayEquals(media, received.get(0));

            status.set(400);
            Outcome refused = new Outcome();
            executor.scheduleRequest(Constants.POST, null, uri, body, refused);
            assertTrue(refused.done.await(10, TimeUnit.SECONDS));
            assertFalse(refused.retry.get());

            status.set(503);
            Outcome failed = new Outcome();
            executor.scheduleRequest(Constants.POST, null, uri, body, failed);
            assertTrue(failed.done.await(10, TimeUnit.SECONDS));
            assertTrue(failed.retry.get());
            assertEquals(3, received.size());

            // A request cancelled before its turn never runs.
            CountDownLatch hold = new CountDownLatch(1);
            HttpExecutor busy = new HttpExecutor(Executors.newSingleThreadExecutor());
            busy.executor.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            Outcome cancelled = new Outcome();
            RequestState state = busy.scheduleRequest(Constants.POST, null, uri, body, cancelled);
            busy.scheduleCancel(state, cancelled);
            hold.countDown();
            assertTrue(cancelled.done.await(10, TimeUnit.SECONDS));
            assertTrue(cancelled.cancelled);
            Thread.sleep(200);
            assertEquals(3, received.size());
        } finally {
            server.stop(0);
        }
    }
}
