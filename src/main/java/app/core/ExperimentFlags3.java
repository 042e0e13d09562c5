package app.core;

/** Experiment switches copied from the server's flags when the config loads. */
public final class ExperimentFlags3 {
    public static boolean config416;
    public static boolean config465;
    public static boolean config490;
    public static boolean config580;
    public static Double config584;
    public static boolean config585;
    public static boolean config586;
    public static boolean config587;
    public static boolean config605;
    public static boolean config628;
    public static boolean config725;
    public static boolean config741;
    public static boolean config1230;
    public static boolean config1330;
    public static boolean config1424;
    public static boolean config1454;
    public static boolean config1456;
    public static boolean config1457;
    public static boolean config1459;
    public static boolean config2022;

    // Video view switches.
    public static boolean audioFocusEnabled;
    public static boolean newPlaybackFlow;
    public static boolean skipSmallSeeks;
    public static boolean skipInlinePositionSave;
    public static boolean debugTextEnabled;
    public static boolean endOfVideoCtaEnabled;
    public static boolean resumeEnabled;
    /** The full-screen view fades its volume in when shown. */
    public static boolean enabled;

    public static boolean isNewPlaybackFlow() {
        return newPlaybackFlow;
    }
}
