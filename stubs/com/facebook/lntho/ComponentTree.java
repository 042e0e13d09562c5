package com.facebook.lntho;

import android.view.View;

import app.core.ComponentContext;
import app.core.ComponentSpec;
import app.core.ComponentTreeBuilder;

/**
 * Stand-in for the component tree of the maker's declarative UI library, which no registry serves:
 * it holds its context and root component, the root's layout, and the size it was last measured
 * at. Only the members this project calls, under the names the project's code uses for them.
 */
public class ComponentTree {
    /** The context the tree was built with. */
    public final ComponentContext A0O;
    public ComponentSpec root;
    public int measuredWidth;
    public int measuredHeight;
    /** The layout committed on the main thread, and the one computed last. */
    public app.core.LayoutState A08;
    public app.core.LayoutState A06;

    public ComponentTree(ComponentTreeBuilder builder) {
        this.A0O = builder.context;
        this.root = builder.root;
    }

    /** A builder for a tree of root in context. */
    public static ComponentTreeBuilder A01(ComponentContext context, ComponentSpec root) {
        return new ComponentTreeBuilder(context, root);
    }

    /** Replaces the root component and lays it out. */
    public void A0N(ComponentSpec root) {
        this.root = root;
        this.A06 = root.createLayout(A0O);
    }

    /**
     * Measures the tree at the given measure specs; along an unspecified one it keeps the size it
     * was measured at before, its root's own size.
     */
    public void A0K(int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.UNSPECIFIED) {
            this.measuredWidth = View.MeasureSpec.getSize(widthSpec);
        }
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.UNSPECIFIED) {
            this.measuredHeight = View.MeasureSpec.getSize(heightSpec);
        }
    }
}
