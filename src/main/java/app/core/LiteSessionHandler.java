package app.core;

/** Handles the session of the logged-in user. */
public final class LiteSessionHandler {
    public final AppContext context;

    /** The install referrer kept for the session while none was active (CampaignReceiver). */
    public volatile String sessionToken;

    public LiteSessionHandler(AppContext context) {
        this.context = context;
    }

    /** The id of the active session, or 0 without one. */
    public long getSessionId() {
        ActiveSession session = context.activeSession;
        return session != null ? session.getSessionId() : 0L;
    }

    /** Logs the install referrer of a promotion as a "promo_install_referrer" analytics event. */
    public static void trackPromoInstallReferrer(String referrer) {
        AnalyticsEvent event = new AnalyticsEvent("promo_install_referrer");
        event.putString("referrer", referrer);
        Analytics.log(event);
    }
}
