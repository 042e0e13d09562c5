/*
 * Pairs a flag with a SentinelToken; the first construction loads the static defaultId from
 * FeatureFlags for all later instances, and config starts null.
 */
package app.core;

public final class RequestKey {
    public static Integer defaultId;
    public RequestConfig config;
    public final boolean flag;
    public final SentinelToken token;

    public RequestKey(boolean flag, SentinelToken token) {
        this.flag = flag;
        this.token = token;
        if (defaultId == null) {
            defaultId = FeatureFlags.getInt(811);
        }

    }

}
