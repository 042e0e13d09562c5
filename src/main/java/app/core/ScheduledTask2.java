package app.core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import ultra.lite.mod.net.TcpGatewayConnector;

/**
 * The receiving thread of a gateway connection: reads the frames the gateway sends and hands each
 * message to the connector's incoming queue, until it is no longer the connector's receiving
 * thread or the connection is no longer up. A frame is a 2-byte big-endian length and that many
 * bytes: the message code (varint), 4 bytes with the type id in the high and the stream id in the
 * low 16 bits, then the body, as SizedPacked reads them. As on the sending side, a length with the
 * top bit set marks a deflated frame: its bytes are the output of a sync flush without the last 4
 * bytes (00 00 FF FF), inflated with one inflater kept from frame to frame; a compressed length of 0
 * is followed by the real 2-byte length and resets the inflater first. Every frame read pushes the
 * read timeout (AbstractTcpGateway.setTimeout) forward. A read or frame error drops the connection
 * (state 3) and connects again.
 */
public final class ScheduledTask2 extends Thread {
    private static final byte[] SYNC_FLUSH_TAIL = {0, 0, (byte) 0xFF, (byte) 0xFF};
    public final TcpGatewayConnector connector;
    public final DataInputStream inputStream;
    private Inflater inflater;

    public ScheduledTask2(TcpGatewayConnector connector, DataInputStream inputStream) {
        super("Gateway Receiver Thread");
        this.connector = connector;
        this.inputStream = inputStream;
    }

    private boolean isCurrent() {
        return connector.receivingThread == this && connector.getConnectionState() == 2;
    }

    @Override
    public final void run() {
        try {
            while (isCurrent()) {
                IncomingMessage message = readMessage();
                synchronized (connector.timeoutRunnable) {
                    if (connector.timeoutMs >= 0) {
                        connector.nextTimeout = System.currentTimeMillis() + connector.timeoutMs;
                    }
                }
                IncomingQueue.deliver(connector.incomingQueue, message);
            }
        } catch (IOException | DataFormatException | RuntimeException e) {
            if (isCurrent()) {
                connector.clock.reportLogWithMessage((short) 3, (short) 65, "read: " + e);
                if (connector.changeConnectionStateTo(3)) {
                    connector.reconnect();
                }
            }
        } finally {
            if (inflater != null) {
                inflater.end();
            }
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private IncomingMessage readMessage() throws IOException, DataFormatException {
        int length = inputStream.readUnsignedShort();
        if ((length & 0x8000) == 0) {
            byte[] frame = new byte[length];
            inputStream.readFully(frame);
            return new SizedPacked(frame, length);
        }
        length &= 0x7FFF;
        if (inflater == null) {
            inflater = new Inflater();
        }
        if (length == 0) {
            length = inputStream.readUnsignedShort();
            inflater.reset();
        }
        byte[] compressed = new byte[length + SYNC_FLUSH_TAIL.length];
        inputStream.readFully(compressed, 0, length);
        System.arraycopy(SYNC_FLUSH_TAIL, 0, compressed, length, SYNC_FLUSH_TAIL.length);
        inflater.setInput(compressed);
        ByteArrayOutputStream inflated = new ByteArrayOutputStream(length * 2);
        byte[] chunk = new byte[4096];
        while (!inflater.needsInput()) {
            int n = inflater.inflate(chunk);
            if (n == 0 && (inflater.finished() || inflater.needsDictionary())) {
                break;
            }
            inflated.write(chunk, 0, n);
        }
        return new SizedPacked(inflated.toByteArray(), inflated.size());
    }
}
