package app.core;

import java.util.ArrayList;

/**
 * The named points of one marker, in parallel arrays that share an index: offset from the
 * marker's start (nanos), name, data, type and extra. hashMask ORs the names' hash codes.
 */
public final class PointStorage {
    public int size;
    public int hashMask;
    public long[] timestamps = new long[8];
    public String[] names = new String[8];
    public AnnotationBag[] data = new AnnotationBag[8];
    public int[] types = new int[8];
    public Object[] extras = new Object[8];
    public ArrayList duplicates;
}
