/*
 * Mutable holder for an index, a count and three transition slots; the constructor points all
 * three slots at the shared Fragment.A0e object.
 */
package app.core;

import androidx.fragment.app.Fragment;

public final class AnimationInfo {
    public int index;
    public int count;
    public Object sharedElementTransition;
    public Object enterTransition;
    public Object exitTransition;

    public AnimationInfo() {
        Object o = Fragment.A0e;
        exitTransition = o;
        enterTransition = o;
        sharedElementTransition = o;
    }
}
