package jeck.emiaj.SwipeGame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
