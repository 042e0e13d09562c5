/*
 * Read access to an integer-keyed property set. It offers typed getters, which PropertiesStore
 * implements to return null for missing or mistyped keys, plus a checksum and a serializer.
 */
package app.core;

public interface PropertyReadable {
    int computeChecksum();

    int serialize(ByteBufferWriter buffer);

    Byte getByte(int key);

    byte[] getBytes(int key);

    Integer getInteger(int key);

    int[] getIntArray(int key);

    Long getLong(int key);

    String[] getStringArray(int key);

    Object get(int key);

    String getString(int key);
}
