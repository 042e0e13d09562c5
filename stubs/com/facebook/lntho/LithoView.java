// Stand-in for the view of the maker's declarative UI library (which no registry serves) that
// shows one component tree. Only the members this project calls, under the names the project's
// code uses for them: it holds its tree and takes its measured size from it.
package com.facebook.lntho;

import android.content.Context;
import android.view.View;

import app.core.ComponentContext;

public class LithoView extends View {
    public final ComponentContext componentContext;
    private ComponentTree componentTree;

    public LithoView(ComponentContext context) {
        super(context.androidContext);
        this.componentContext = context;
    }

    public LithoView(Context context) {
        this(new ComponentContext(context));
    }

    public ComponentTree getComponentTree() {
        return componentTree;
    }

    /** Shows tree in this view; the next layout pass measures it. */
    public void setComponentTree(ComponentTree tree) {
        if (this.componentTree == tree) {
            return;
        }
        this.componentTree = tree;
        requestLayout();
        invalidate();
    }

    /** Lets go of the tree shown, so that the view can be bound to another. */
    public void A0D() {
        setComponentTree(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (componentTree == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        componentTree.A0K(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(componentTree.measuredWidth, componentTree.measuredHeight);
    }
}
