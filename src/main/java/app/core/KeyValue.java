/*
 * Mutable pair of two strings, a key and a value.
 */
package app.core;

public final class KeyValue {

    public String key;
    public String value;

    public KeyValue(String k, String v) {
        key = k;
        value = v;
    }

}
