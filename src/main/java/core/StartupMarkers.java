package core;

import java.util.concurrent.FutureTask;

/**
 * What the steps before ClientApplication recorded about the process start. A field stays null
 * (false) when its step did not run in this build.
 */
public final class StartupMarkers {
    public static Long appStartNanos;
    public static Long processStartUptimeMillis;
    public static String soLoaderFailure;
    public static volatile FutureTask earlySocketFuture;
    public static volatile boolean earlySocketEnabled;
    public static SocketPrimer socketPrimer;
    public static Long sharedPrefsFirstAccessStart;
    public static Long sharedPrefsFirstAccessEnd;
    public static StartupSnapshot secondaryDexMarker;
    public static StartupSnapshot udpPrimingMarker;
    public static StartupSnapshot errorReporterInitMarker;
    public static StartupSnapshot soLoaderInitMarker;
    public static StartupSnapshot leanStackTracerInitMarker;
    public static StartupSnapshot foregroundDetectionMarker;
    public static StartupSnapshot earlySocketTaskMarker;
}
