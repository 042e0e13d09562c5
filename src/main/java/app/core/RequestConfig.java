package app.core;

/** The config a request key was made under. */
public final class RequestConfig {
    /** Picks which received images are reported (ScreenImageCache, setting 1660). */
    public static final java.util.Random random = new java.util.Random();
    /** The app the reports are made in. */
    public final android.content.Context context;
    /** Where the reports are sent. */
    public final ActiveSession sender;

    public RequestConfig(android.content.Context context, ActiveSession sender) {
        this.context = context;
        this.sender = sender;
    }
}
