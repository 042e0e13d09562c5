/*
 * Holds one shared RecencyComparator instance, typed as a raw Comparator.
 */
package app.core;

import java.util.Comparator;

public final class ItemComparators {

    public static final Comparator comparator = new RecencyComparator();
}
