/*
 * Declares named put, set and get of Object values.
 */
package app.core;

public interface KeyStore {
    void put(String name, Object value);
    void set(String name, Object value);
    Object get(String name);
}
