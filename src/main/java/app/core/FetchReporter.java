package app.core;

/**
 * Reports what went wrong when a fetched image could not be delivered, with the uri it was
 * requested from and the fetch's failure cause.
 */
public final class FetchReporter {
    public static void report(ErrorReporter2 reporter, short id, String message, RequestContext context,
                              FetchResult result) {
        reporter.report(id, message + " uri=" + context.uri, result == null ? null : result.getFailureCause());
    }
}
