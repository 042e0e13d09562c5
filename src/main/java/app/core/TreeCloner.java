package app.core;

/**
 * Clones component trees.
 * Per-component copying is in ComponentCopier. View attachment is in BloksViewAttacher.
 */
public final class TreeCloner {
    /**
     * One instance is shared by every caller that uses it, including any state it holds.
     */
    public static final CloneContext defaultContext = new CloneContext();

    /**
     * Clones a component tree and attaches its views through a {@link TreeCloneCallback}.
     */
    public static ComponentNode cloneTree(ViewNode original, CloneContext ctx)
    {
        // The copy is built first, and views are attached afterwards through a callback given the
        // original, the clone and the context.
        ComponentNode clone = cloneNode(original, null, ctx);
        BloksViewAttacher.attach(original, null, new TreeCloneCallback(original, clone, ctx));
        return clone;
    }

    /**
     * Copies a single component. Transaction components get their standard and optional
     * components cloned; the copy is added to the parent when one is given.
     */
    public static ComponentNode cloneNode(ViewNode original, ScrollContainer parent, CloneContext ctx)
    {
        // The cast requires the original to be a ComponentNode.
        ComponentNode copy = ComponentCopier.deepCopy((ComponentNode) original);
        if (original instanceof TransactionComponent) {
            TransactionComponentBase source = (TransactionComponent)original;
            TransactionComponent target = (TransactionComponent)copy;
            target.setStandardComponent(cloneTree(source.standardComponent, ctx));
            IntKeyedMap optionalModeMap = source.optionalModeMap;
            for (int i : optionalModeMap.keys()) {
                OptionalModeEntry entry = (OptionalModeEntry) optionalModeMap.get(i);
                target.addOptionalComponent(i, entry.mode, cloneTree(entry.component, ctx));
            }
        }
        // Without a parent, the copy is left unattached.
        if (parent != null) {
            parent.addChild(copy);
            copy.parent = parent;
        }
        return copy;
    }
}
