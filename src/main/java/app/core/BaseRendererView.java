package app.core;

import android.content.Context;
import android.view.View;

import com.facebook.lntho.ComponentHost;
import com.facebook.lntho.ComponentTree;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A view that shows a component tree whose root its generator makes: rerender asks the generator
 * for a new root and lays the view out again.
 */
public class BaseRendererView extends ComponentHost {
    public final ComponentContext componentContext;
    public final ComponentTree componentTree;
    private RootComponentFactory rootComponentGenerator;

    /** The window manager is the one whose screens the subclass shows. */
    public BaseRendererView(Context context, AndroidWindowManager windowManager) {
        super(context);
        this.componentContext = new ComponentContext(context);
        this.componentTree = ComponentTree.A01(componentContext, null).build();
        componentContext.tree = componentTree;
    }

    /** Sets what makes the root component, and shows the root it makes. */
    public void setRootComponentGenerator(RootComponentFactory generator) {
        this.rootComponentGenerator = generator;
        rerender();
    }

    /** Shows a new root from the generator: its layout's items are mounted in this view. */
    public void rerender() {
        componentTree.A0N(rootComponentGenerator.create(componentContext));
        mount(componentTree.A06.mountItems);
        requestLayout();
        invalidate();
    }

    /** The view tagged tag in the tree under root, or null. */
    public static View findView(View root, Object tag) {
        return root == null ? null : root.findViewWithTag(tag);
    }
}
