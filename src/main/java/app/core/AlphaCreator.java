/*
 * Declares one method that builds an int array from a name, a category, a size and several flags.
 */
package app.core;

public interface AlphaCreator {
    int[] createAlpha(String name, int category, int width, int height, boolean isMask, short flag, boolean captureZero, boolean resetOnFault, boolean finalPass, int count);
}
