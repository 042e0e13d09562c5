/*
 * Routes fragment lifecycle events up a chain of fragment managers. Each dispatch method first
 * uses parentOf to find the ancestor that owns this manager as its child manager. If there is one,
 * it builds a new dispatcher on that ancestor's parent manager and repeats the same event there,
 * passing the fragment and any context or bundle through unchanged. Only then does it run over its
 * own callback list. A dispatcher built this way is used for one call, so its callback list starts
 * empty.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

// Forwards each event to the parent fragment's dispatcher; registered callbacks are iterated but not invoked.
public final class FragmentLifecycleDispatcher {
    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so changing the list during a dispatch
     * cannot throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
    /**
     * Compared by reference in parentOf to pick the ancestor whose child manager this is.
     */
    private final FragmentManager fragmentManager;

    /**
     * The parent fragment of this manager (the ancestor of the event's fragment whose child
     * manager this is) is read afresh on every dispatch rather than cached, so a change to it
     * applies to the next event.
     */
    public FragmentLifecycleDispatcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Walks up from the fragment's direct parent and stops at the first ancestor whose child
     * manager is this manager. It returns null if the chain ends first. Example: C sits inside B,
     * which sits inside A, and this manager is A's child manager; B fails the check, so A is
     * returned.
     */
    private Fragment parentOf(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        // The check uses != on the manager objects, so an equal but distinct manager does not
        // count as a match.
        while (parent != null && parent.getChildFragmentManager() != this.fragmentManager) {
            parent = parent.getParentFragment();
        }
        return parent;
    }

    /**
     * Forwarding finishes before the local loop, so the outermost manager handles the event first
     * and this dispatcher handles it last.
     */
    public final void dispatchFragmentPreCreated(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        // With no parent fragment nothing is forwarded, and only the local loop runs.
        if (parent != null) {
            // The same method runs in a dispatcher of the parent's manager, so an event climbs one
            // level per call until it reaches a manager without a parent fragment.
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentPreCreated(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentCreated(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentCreated(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentActivityCreated(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentActivityCreated(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentViewCreated(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentViewCreated(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentStarted(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentStarted(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentResumed(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentResumed(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentPaused(Fragment fragment) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentPaused(fragment);
        }
        for (Object callback : this.callbacks) {
        }
    }

    /**
     * The context is handed up unchanged, so every level in the chain sees the same object.
     */
    public final void dispatchFragmentPreAttached(Fragment fragment, Context context) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentPreAttached(fragment, context);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentAttached(Fragment fragment, Context context) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentAttached(fragment, context);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentSaveInstanceState(Fragment fragment, Bundle bundle) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentSaveInstanceState(fragment, bundle);
        }
        for (Object callback : this.callbacks) {
        }
    }

    /**
     * The bundle is passed through as given, and a null bundle is forwarded as null.
     */
    public final void dispatchFragmentStopped(Fragment fragment, Bundle bundle) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentStopped(fragment, bundle);
        }
        for (Object callback : this.callbacks) {
        }
    }

    public final void dispatchFragmentDetached(Fragment fragment, Bundle bundle) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentDetached(fragment, bundle);
        }
        for (Object callback : this.callbacks) {
        }
    }

    /**
     * Like the other methods, this recurses once per ancestor level, so deeper nesting means more
     * calls, each made on a new dispatcher.
     */
    public final void dispatchFragmentDestroyed(Fragment fragment, Bundle bundle) {
        Fragment parent = parentOf(fragment);
        if (parent != null) {
            new FragmentLifecycleDispatcher(parent.getParentFragmentManager()).dispatchFragmentDestroyed(fragment, bundle);
        }
        for (Object callback : this.callbacks) {
        }
    }
}
