package app.core;

import java.nio.ByteBuffer;

/**
 * A value that BufferReader fills from a flat buffer: a table, or a struct of fixed size.
 */
public interface BufferLoadable {
    void load(ByteBuffer byteBuffer, int offset) throws IllegalAccessException, InstantiationException;
}
