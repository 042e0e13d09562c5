package app.core;

/**
 * The tag of this build, when it has one.
 */
public final class BuildTags {
    public static volatile String tag;
}
