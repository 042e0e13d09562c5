/*
 * Pair holder whose pair is a KeyedValue built from an integer key.
 */
package app.core;

public final class KeyedPair extends PairHolder {
    public KeyedPair(Integer key, Object second) {
        super();
        pair = new KeyedValue(key, second);
    }
}
