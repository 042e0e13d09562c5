package jeck.emiaj.Helicopter2D;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
