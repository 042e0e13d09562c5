package app.core;

import android.content.Context;

/**
 * The context that component trees are built in: the Android context, the component whose scope
 * they are built in, and that scope's id.
 */
public class ComponentContext {
    public final Context androidContext;
    public ComponentSpec spec;
    public int scopeId;
    public com.facebook.lntho.ComponentTree tree;
    public PerformanceLogger perfLogger;
    public final ComponentScope scope = new ComponentScope(this);

    public ComponentContext(Context context) {
        this.androidContext = context;
    }
}
