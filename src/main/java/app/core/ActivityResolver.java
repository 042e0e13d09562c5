package app.core;

/**
 * The process-wide app config, set once by ClientApplication.
 */
public abstract class ActivityResolver {
    public static ActivityResolver current;

    public static ActivityResolver get() {
        return current;
    }

    public abstract String getAppId();

    public abstract String getAppName();

    public static ActivityResolver getInstance() {
        return current;
    }

    /** The activity that takes text shared into the app (ACTION_SEND, SEND_AS_MESSAGE). */
    public Class<?> getSendActivity() {
        return ultra.lite.mod.FBLiteMainActivity.class;
    }

    /**
     * The client's package, which is its app id.
     */
    public String getPackageName() {
        return getAppId();
    }
}
