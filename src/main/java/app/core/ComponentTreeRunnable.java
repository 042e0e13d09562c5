/*
 * Prefills recycling pools for a component tree's current layout. Under the tree's lock it picks
 * one layout state, preferring A08 and falling back to A06. It then reports a performance event if
 * a logger is present. For each mount item whose spec is recyclable, it asks the pool for that
 * Android context and spec to prefill. With no layout, or no mount items, nothing is prefilled.
 */
package app.core;

import android.content.Context;

import com.facebook.lntho.ComponentTree;

import java.util.List;

public final class ComponentTreeRunnable implements Runnable { // com.facebook.lntho.ComponentTree$1
    public final ComponentTree tree;

    public ComponentTreeRunnable(ComponentTree tree) {
        this.tree = tree;
    }

    @Override
    public final void run() {
        ComponentTree ct = this.tree;
        LayoutState layout;
        // A08 and A06 are read together under the tree's monitor so the choice is consistent. Only
        // the chosen reference is used afterward, outside the lock.
        synchronized (ct) {
            layout = ct.A08 != null ? ct.A08 : ct.A06;
        }
        if (layout != null) {
            ComponentContext context = ct.A0O;
            ComponentTree tree = context.tree;
            PerformanceLogger perfLogger = context.perfLogger;
            if (perfLogger != null) {
                PerformanceEvent event = perfLogger.newPerformanceEvent(context, 8);
                PerformanceReporter.report(context, perfLogger, event);
            }
            List items = layout.mountItems;
            if (items == null || items.isEmpty()) {
                return;
            }
            int index = 0;
            // The size is read once, so items appended during the loop are not visited.
            int count = layout.mountItems.size();
            while (true) {
                int i = index;
                if (i < count) {
                    index = i + 1;
                    ComponentSpec spec = ((LayoutOutput) ((MountItem) layout.mountItems.get(i)).accessibility).spec;
                    if (ComponentSpec.isRecyclable(spec)) {
                        Context ctx = layout.context.androidContext;
                        PoolInterface pool = PoolFactory.poolFor(ctx, spec);
                        if (pool != null) {
                            pool.prefill(ctx, (MountableComponent) spec);
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }
}
