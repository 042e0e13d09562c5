/*
 * Runs the sender loop of the gateway connector. Each pass waits on the send queue, drains every
 * queued message into one frame buffer, deflates the messages that qualify, then writes and
 * flushes the batch in one call. After a good batch it schedules the gateway timeout task once and
 * wakes threads waiting on the queue's signal. After any pass that found messages, failed or not,
 * it moves nextTimeout forward. Errors go to handleWriteError and the log. The loop runs while
 * isRunning(this) holds and closes the stream on exit.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import ultra.lite.mod.net.TcpGatewayConnector;

public final class ConnectorSendingThread extends Thread {
    public final TcpGatewayConnector connector;
    public final OutputStream rawStream;

    public static final String __redex_internal_original_name = "ultra.lite.mod.net.TcpGatewayConnector$SendingThread";

    public ConnectorSendingThread(TcpGatewayConnector connector, OutputStream rawStream) {
        super("Gateway Sender Thread");
        this.connector = connector;
        // All frames of a batch go through this buffered stream and are flushed once per batch.
        // Below the buffer, the process's stream interceptor wraps the socket stream to count the
        // bytes written.
        this.rawStream = new BufferedOutputStream(Analytics.configBundle.interceptor.wrapOutput(rawStream));
    }

    @Override
    public final void run() {
        Integer sendingThreadPriority;
        // With flag 1517 on, the priority is backoff value 1524, and a null value leaves the
        // thread's priority unchanged; with the flag off, the priority is set to 0.
        if (FeatureFlags.isEnabled(1517)) {
            sendingThreadPriority = connector.backoff.getInteger(1524);
        } else {
            sendingThreadPriority = 0;
        }
        if (sendingThreadPriority != null) {
            android.os.Process.setThreadPriority(sendingThreadPriority);
        }
        while (connector.isRunning(this)) {
            ConnectorQueue sendQueue = connector.sendQueue;
            synchronized (sendQueue.lock) {
                // Waits once per pass and swallows an interrupt; any wake-up goes back through the
                // checks below, so a stopped connector ends the loop.
                if (sendQueue.isEmpty() || ConnectorQueue.shouldWait(sendQueue)) {
                    try {
                        sendQueue.lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            // Re-checked because the wait can end with the connector stopped or the queue still
            // empty; in that case nothing is sent and nextTimeout is left alone.
            if (connector.isRunning(this) && !connector.sendQueue.isEmpty()) {
                sending:
                {
                    try {
                        // A null poll skips the batch and goes straight to timeout scheduling.
                        Event2 nextMsg = connector.pollOutgoing();
                        if (nextMsg != null) {
                            List<Event2> sentMessages = new ArrayList<>();
                            ByteBuilder frameBuffer = new ByteBuilder(32);
                            // Taken from the first message only; it becomes msg_code in the
                            // first-message trace.
                            int payloadLength = nextMsg.getPayloadLength();
                            while (nextMsg != null) {
                                sentMessages.add(nextMsg);
                                // Perf timings are logged only for messages present in
                                // PerfLogger's weak cache.
                                if (((Long) PerfLogger.weakCache.get(nextMsg)) != null) {
                                    PerfLogger.logTimeSinceStart("gateway_message_polled");
                                }
                                nextMsg.getLimit();
                                if (((Long) PerfLogger.weakCache.get(nextMsg)) != null) {
                                    PerfLogger.logTimeSinceStart("gateway_message_sized");
                                }
                                Event2 outgoing;
                                synchronized (connector.sendQueue.lock) {
                                    // Compression edits the copy, so nextMsg keeps its original
                                    // length and identity for the perf lookups and the size error.
                                    outgoing = nextMsg.copy();
                                }
                                Metrics.record("uncompressed_bytes_sent", outgoing.getLimit());

                                // Deflate the payload unless compression failed before or the message code is excluded
                                boolean compressPayload = false;
                                int messageCode = outgoing.getPayloadLength();
                                // Codes 39 and 32 are never deflated, code 1 always is, and other
                                // codes only with compressAll; once compressionFailed is set,
                                // nothing is deflated. For example, code 5 with compressAll off
                                // goes out raw.
                                if (!connector.compressionFailed && messageCode != 39 && messageCode != 32
                                        && (messageCode == 1 || connector.compressAll)) {
                                    // The deflater and buffer are built lazily at level 9 and kept
                                    // across batches, so compressor state carries from one message
                                    // to the next until a reset.
                                    if (connector.compressedBuffer == null) {
                                        Deflater deflater = new Deflater(9);
                                        connector.compressedBuffer = new ByteBuilder(1024);
                                        connector.deflaterStream = new DeflatingStream(connector.compressedBuffer, deflater);
                                    }
                                    try {
                                        // A reset happens for code 1 or while compressionActive is
                                        // set; a compressed send clears that flag below, so later
                                        // messages keep the shared state.
                                        boolean resetCompressor = connector.compressionActive || messageCode == 1;
                                        if (resetCompressor) {
                                            connector.deflaterStream.resetCompressor();
                                        }
                                        connector.compressedBuffer.reset();
                                        outgoing.writeTo(connector.deflaterStream, false);
                                        connector.deflaterStream.syncFlush();
                                        ByteBuilder compressedBuffer = connector.compressedBuffer;
                                        byte[] bytes = compressedBuffer.getBytes();
                                        // the last 4 bytes of the flushed output are left out
                                        int length = compressedBuffer.size() - 4;
                                        // The copy's contents are replaced by the compressed
                                        // bytes, and flip leaves its limit at the compressed
                                        // length.
                                        outgoing.clear();
                                        outgoing.setPosition(0);
                                        outgoing.write(bytes, 0, length);
                                        outgoing.flip();
                                        // A compressed frame goes out in the short form; with a
                                        // reset it carries the 0x8000 marker before its length.
                                        outgoing.shortForm = true;
                                        outgoing.extended = resetCompressor;
                                        compressPayload = true;
                                    } catch (IOException e) {
                                        // Compression is switched off for this connector and its
                                        // stream is dropped; compressPayload stays false, so the
                                        // compressed metric and the flag reset below are skipped.
                                        connector.compressionFailed = true;
                                        connector.clock.reportException((short) 165, null, e);
                                        try {
                                            connector.deflaterStream.close();
                                        } catch (IOException ignored) {
                                        }
                                        connector.compressedBuffer = null;
                                        connector.deflaterStream = null;
                                    }
                                }

                                // Rewinds before the size metric and the framing read from
                                // position 0.
                                outgoing.setPosition(0);
                                Metrics.record("bytes_sent", outgoing.getLimit());
                                if (((Long) PerfLogger.weakCache.get(nextMsg)) != null) {
                                    PerfLogger.logTimeSinceStart("gateway_message_encoded");
                                }
                                if (compressPayload) {
                                    Metrics.record("compressed_bytes_sent", outgoing.getLimit());
                                    connector.compressionActive = false;
                                }
                                // Limit above 32767 throws; the handler below takes the
                                // write-error path.
                                if (outgoing.getLimit() > Short.MAX_VALUE) {
                                    // This throw discards the frames already built for the batch,
                                    // since nothing has reached rawStream yet.
                                    throw new IllegalArgumentException(String.format("Message %d too large (%d) to be sent to server", new Object[]{Integer.valueOf(nextMsg.getPayloadLength()), Integer.valueOf(outgoing.getLimit())}));
                                }
                                // Each framed message is appended, so frameBuffer ends up holding
                                // the whole batch.
                                outgoing.writeTo(frameBuffer, true);
                                // Draining goes on until the poll returns null, so one batch takes
                                // everything queued while it runs.
                                nextMsg = connector.pollOutgoing();
                            }
                            // Recorded once per connector, before the first batch is written,
                            // using the code of that batch's first message.
                            if (!connector.firstMsgSent) {
                                Map hashMap = new HashMap();
                                hashMap.put("msg_code", Integer.valueOf(payloadLength));
                                PerfTracker.getInstance().addEvent(TraceEvent.FIRST_MSG_SENT_TO_THE_WIRE, PerfLogger.elapsedMillis(), hashMap, connector.analyticsLogger);
                                connector.firstMsgSent = true;
                            }
                            // One write and one flush per batch.
                            rawStream.write(frameBuffer.getBytes(), 0, frameBuffer.size());
                            rawStream.flush();
                            // sentMessages exists only for this perf logging after the write.
                            for (IncomingMessage next : sentMessages) {
                                if (((Long) PerfLogger.weakCache.get(next)) != null) {
                                    PerfLogger.logTimeSinceStart("gateway_message_written");
                                }
                            }
                        }
                        // Double-checked under lastError so the timeout task is scheduled once;
                        // the delay defaults to 30000 ms, and without a task scheduling is retried
                        // on the next pass.
                        // The task is the gateway connection: when its timer fires it reconnects
                        // unless it is connected or connecting.
                        if (!connector.timeoutScheduled) {
                            synchronized (connector.lastError) {
                                if (!connector.timeoutScheduled) {
                                    Long delay = connector.backoff.getLong(55);
                                    if (delay == null) {
                                        delay = 30000L;
                                    }
                                    GatewayConnection packetFactoryCache = (GatewayConnection) Analytics.sessionManager;
                                    if (packetFactoryCache != null) {
                                        packetFactoryCache.connectionState = connector.timerScheduler.scheduleTimer(packetFactoryCache, delay);
                                        connector.timeoutScheduled = true;
                                    }
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        TcpGatewayConnector.handleWriteError(this.connector, this);
                        this.connector.clock.reportLogWithMessage((short) 3, (short) 65, e + ": " + e.getMessage());
                        break sending;
                    } catch (Throwable th) {
                        TcpGatewayConnector.handleWriteError(this.connector, this);
                        // The suffix is appended directly after the message text.
                        String suffix = th instanceof InterruptedIOException ? "INTERRUPTED" : "";
                        this.connector.clock.reportLogWithMessage((short) 3, (short) 65, th + ": " + th.getMessage() + suffix);
                        // a failed write does not wake the waiters
                        break sending;
                    }
                    // notifyAll uses the queue's signal monitor, not the lock this thread waits
                    // on.
                    ConnectorQueue queue = connector.sendQueue;
                    synchronized (queue.signal) {
                        queue.signal.notifyAll();
                    }
                }
                // Runs after every pass that found the queue non-empty, including failed ones; for
                // example, with timeoutMs 45000 at time T, the deadline becomes T + 45000.
                synchronized (connector.timeoutRunnable) {
                    connector.nextTimeout = System.currentTimeMillis() + connector.timeoutMs;
                }
            }
        }
        // Reached once isRunning(this) is false; close errors are ignored.
        try {
            rawStream.close();
        } catch (IOException ignored) {
        }
    }
}
