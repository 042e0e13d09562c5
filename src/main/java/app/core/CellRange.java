package app.core;

/**
 * One mention in a text input: the entity it names and the range of chars it covers.
 */
public final class CellRange {
    public long entityId;
    public short start;
    public short end;
}
