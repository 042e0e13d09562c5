package app.core;

import java.util.Set;

/**
 * Picks out, in a screen walk, what shows a field reference that changed: while any changed, the
 * visited nodes are drawn again with the new values of the reference cache.
 */
public final class FieldChangeFilter {
    public final PrefixCache fieldRefs;
    public final Set changedRefs;

    public FieldChangeFilter(PrefixCache fieldRefs, Set changedRefs) {
        this.fieldRefs = fieldRefs;
        this.changedRefs = changedRefs;
    }

    public void visit(ViewNode node) {
        if (!changedRefs.isEmpty()) {
            node.invalidate();
        }
    }
}
