/*
 * Contract for enriching analytics events, reporting errors and writing debug or tagged logs.
 */
package app.core;

public interface ErrorReporter {

    void addCommonFields(AnalyticsEvent logEvent, boolean z);

    void reportError(short s, String str, Throwable th);

    void logDebug(String str);

    void logTagged(String tag, String message);
}
