/*
 * Declares a check for whether nested scrolling is enabled and a call that stops a nested scroll.
 */
package app.core;

public interface NestedScrolling {

    boolean isNestedScrollingEnabled();

    void stopNestedScroll();

}
