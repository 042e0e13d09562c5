/*
 * Holds a fragment's animation state: two public integer fields and three transition slots, which
 * start out sharing one default-transition marker until reassigned.
 */
package app.core;

import androidx.fragment.app.FragmentInternals;

public final class AnimationInfo {
    public int index;
    public int count;
    public Object sharedElementTransition;
    public Object enterTransition;
    public Object exitTransition;

    /**
     * All three transitions share Fragment's USE_DEFAULT_TRANSITION until they are reassigned.
     */
    public AnimationInfo() {
        Object o = FragmentInternals.USE_DEFAULT_TRANSITION;
        exitTransition = o;
        enterTransition = o;
        sharedElementTransition = o;
    }
}
