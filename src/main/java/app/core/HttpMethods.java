package app.core;

/**
 * The HTTP method names of Constants.GET and Constants.POST.
 */
public final class HttpMethods {
    public static String getName(Integer method) {
        return method == Constants.POST ? "POST" : "GET";
    }
}
