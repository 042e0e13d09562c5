/*
 * Decides at construction which event type bytes are enabled, in three groups. Types 5, 4, 2, 3
 * and 8 follow one feature flag, types 1, 6 and 0 follow another, and type 7 is set from the
 * constant 1. The flags are read only in the constructor, so a later flag change does not affect
 * an existing filter.
 */
package app.core;

import android.util.SparseBooleanArray;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EventTypeFilter {

    /**
     * Read by EventDispatcher, where a type with no entry here counts as enabled.
     */
    public final SparseBooleanArray enabledTypes = new SparseBooleanArray();

    private static final List highPriorityTypes = Arrays.asList(new Byte[] {
            (byte)5, (byte)4, (byte)2, (byte)3, (byte)8 });
    private static final List mediumPriorityTypes = Arrays.asList(new Byte[]{
            (byte) 1, (byte)6, 0 });
    private static final List lowPriorityTypes = Collections.singletonList((byte) 7);

    public EventTypeFilter() {
        this.setTypesEnabled(highPriorityTypes, FeatureFlags.getInt(1008, 1));
        this.setTypesEnabled(mediumPriorityTypes, FeatureFlags.getInt(1007, 1));
        this.setTypesEnabled(lowPriorityTypes, 1);
    }

    /**
     * Stores one boolean, converted by ExperimentFlags.isEnabled, for every type in the list.
     */
    private void setTypesEnabled(List types, int value) {
        boolean enabled = ExperimentFlags.isEnabled(value);
        Iterator i = types.iterator();
        while (i.hasNext()) {
            byte type = ((Byte) i.next()).byteValue();
            this.enabledTypes.put(type, enabled);
        }

    }

}
