/*
 * Named store mapping char keys to byte arrays, supporting lookup, insert, contains and clear.
 */
package app.core;

public interface KeyedByteStore {

    String getName();

    String getKeyName();

    byte[] getBytes(char key);

    void putBytes(char key, byte[] value);

    boolean containsKey(char key);

    void clear();
}
