package app.core;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * The output of a connection that goes through the edge (Proxygen): before the first bytes it
 * writes the edge header once, then passes everything through. The header is, big-endian: the
 * record count (2 bytes), then per record its key (modified UTF-8 with a 2-byte length), its header
 * bytes and its signature (each with a 2-byte length, 0 for no signature); then the server address
 * (empty when none), and the host names and host addresses (a 2-byte count, then each as UTF).
 */
public final class ProxygenWriter extends FilterOutputStream {
    public final WriteConfig config;
    private boolean headerWritten;

    public ProxygenWriter(OutputStream out, WriteConfig config) {
        super(out);
        this.config = config;
    }

    private void writeHeader() throws IOException {
        if (headerWritten) {
            return;
        }
        headerWritten = true;
        DataOutputStream data = new DataOutputStream(out);
        Map<Object, SignedRecord> records = config.headers.records;
        data.writeShort(records.size());
        for (Map.Entry<Object, SignedRecord> entry : records.entrySet()) {
            data.writeUTF(String.valueOf(entry.getKey()));
            SignedRecord record = entry.getValue();
            data.writeShort(record.record.length);
            data.write(record.record);
            byte[] signature = record.signature == null ? new byte[0] : record.signature;
            data.writeShort(signature.length);
            data.write(signature);
        }
        data.writeUTF(config.serverAddress == null ? "" : config.serverAddress);
        writeList(data, config.hostNames);
        writeList(data, config.hostAddresses);
        data.flush();
    }

    private static void writeList(DataOutputStream data, List values) throws IOException {
        if (values == null) {
            data.writeShort(0);
            return;
        }
        data.writeShort(values.size());
        for (Object value : values) {
            data.writeUTF(String.valueOf(value));
        }
    }

    @Override
    public final void write(int b) throws IOException {
        writeHeader();
        out.write(b);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        writeHeader();
        out.write(b, off, len);
    }
}
