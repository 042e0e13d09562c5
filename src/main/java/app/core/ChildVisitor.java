/*
 * Callback that decides whether a given child of a screen is visited.
 */
package app.core;

public interface ChildVisitor {
    boolean shouldVisit(ViewNode screen, int baseX, int baseY, int width, int height, ViewNode child);
}
