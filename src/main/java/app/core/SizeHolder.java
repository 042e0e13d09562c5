/*
 * Component carrying plain width, height and flags integers, with no behavior of its own.
 */
package app.core;

public final class SizeHolder extends BaseComponent implements Animatable3 {
   public int width;
   public int height;
   public int flags;
}
