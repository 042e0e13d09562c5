package app.core;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the varints of a cached font file's records from its stream; a read failure (EOFException
 * at the end of a cut file) reaches the caller unchanged.
 */
public final class CharRecordReader implements ByteReader {
    public final DataInputStream input;

    public CharRecordReader(DataInputStream input) {
        this.input = input;
    }

    @Override
    public byte readRawByte() {
        try {
            return this.input.readByte();
        } catch (IOException e) {
            throw CharRecordReader.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
