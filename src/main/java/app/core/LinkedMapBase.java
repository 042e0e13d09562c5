package app.core;

/** A pair of linked map entries. */
public abstract class LinkedMapBase {
    public final LinkedMapEntry first;
    public final LinkedMapEntry second;

    public LinkedMapBase(LinkedMapEntry first, LinkedMapEntry second) {
        this.first = first;
        this.second = second;
    }
}
