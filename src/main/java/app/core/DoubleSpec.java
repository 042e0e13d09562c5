/*
 * LinkedMapBase subclass that only forwards its two entries to the base constructor.
 */
package app.core;

public final class DoubleSpec extends LinkedMapBase {
    public DoubleSpec(LinkedMapEntry linkedMapEntry, LinkedMapEntry linkedMapEntry2) {
        super(linkedMapEntry, linkedMapEntry2);
    }
}
