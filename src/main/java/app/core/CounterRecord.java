/*
 * A data record carrying a single count, which starts at zero rather than null.
 */
package app.core;

public final class CounterRecord extends DataRecord {
    public Long count = 0L;
}
