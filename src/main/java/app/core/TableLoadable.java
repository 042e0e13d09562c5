package app.core;

import java.nio.ByteBuffer;

/**
 * A value that TableReader fills from a table of a little-endian flat buffer.
 */
public interface TableLoadable {
    void load(ByteBuffer byteBuffer, int tableOffset);
}
