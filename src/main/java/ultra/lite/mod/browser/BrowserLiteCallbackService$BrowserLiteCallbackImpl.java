/*
 * Handles calls from the in-app browser process through the BrowserLiteCallback IPC stub, mostly
 * to record timing and engagement data and to carry out share actions. AKE marks open-URL
 * milestones on the shared OpenUrlState singleton and, for webview-end events, writes the
 * engagement figures into a framed analytics message. AQa, ALP and AMN pass prefetch timing and
 * start/stop signals to LinkPrefetcher. ANm and AHj turn browser requests into share intents, URL
 * opens or a rewritten URL, and AJl forwards a navigation event to the active session. Several
 * paths are gated by feature flags, and most other callbacks are empty or return a fixed default.
 */
package ultra.lite.mod.browser;

import app.core.ActiveSession;
import app.core.ActivityResolver;
import app.core.Analytics;
import core.AppContext;
import app.core.AppContextHolder;
import app.core.Constants;
import core.ErrorReporter;
import app.core.ExternalIntentLauncher;
import app.core.FeatureFlags;
import app.core.FramedBuffer;
import app.core.IabEventType;
import app.core.LinkPrefetcher;
import core.LogMessages;
import app.core.MessageFactory;
import app.core.NavigationPolicy;
import app.core.OpenUrlState;
import app.core.TtiLogger;
import app.core.UrlPatterns;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.browser.lite.ipc.AutofillOptOutCallback;
import com.facebook.browser.lite.ipc.AutofillScriptCallback;
import com.facebook.browser.lite.ipc.BrowserLiteCallback$Stub;
import com.facebook.browser.lite.ipc.BrowserLiteJSBridgeCall;
import com.facebook.browser.lite.ipc.BrowserLiteJSBridgeCallback;
import com.facebook.browser.lite.ipc.PrefetchCacheEntry;
import com.facebook.iabeventlogging.model.IABEvent;
import com.facebook.iabeventlogging.model.IABWebviewEndEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BrowserLiteCallbackService$BrowserLiteCallbackImpl extends BrowserLiteCallback$Stub {

    /**
     * Per-instance prefetcher that only receives the start/stop calls from ALP and AMN; AQa logs
     * through the shared LinkPrefetcher.INSTANCE tracker instead, so the two are separate objects.
     */
    private final LinkPrefetcher callbackHelper;

    /**
     * Owning service; ANm launches its share intents with this service's application context.
     */
    public final BrowserLiteCallbackService service;

    public BrowserLiteCallbackService$BrowserLiteCallbackImpl(final BrowserLiteCallbackService service) {
        super();
        this.callbackHelper = new LinkPrefetcher();
        this.service = service;
    }

    /**
     * Looks up key and casts the value to String. A missing key or null value is logged, reported
     * with code 304 and the key, and yields null, so callers must check. A value of another type
     * throws ClassCastException from the cast.
     */
    private static String getRequiredParam(final Map map, final String key) {
        final Object o = map.get(key);
        if (o == null) {
            Log.w("BrowserLiteCallbackService", "browser/key " + key + " is missing");
            ErrorReporter.instance.report((short) 2, (short) 304, key);
            return null;
        }
        return (String)o;
    }


    /**
     * Logs one TTI prefetch mark per target ID against the shared prefetcher's tracker, and only
     * while flag 1605 is on; an empty array logs nothing.
     */
    @Override
    public void AQa(final long[] tragetIDs) {
        if (!FeatureFlags.isEnabled(1605)) {
            return;
        }
        for (int i = 0; i < tragetIDs.length; ++i) {
            TtiLogger.log(LinkPrefetcher.INSTANCE.tracker, Constants.TTI_PREFETCH, tragetIDs[i]);
        }
    }

    /**
     * Runs two independent stages: the milestone switch, only when flag 1932 is on, and then the
     * logging stage, whatever that flag says. Ordinals 2 and 4 to 12 mark their event
     * unconditionally, while 0, 1 and 3 first require isStart, meaning an open-URL start is
     * already recorded; unlisted ordinals do nothing.
     */
    @Override
    public void AKE(final IABEvent event, final Bundle bundleData) {
        if (FeatureFlags.isEnabled(1932)) switch (event.A02.ordinal()) {
            default: {break;}

            case 2: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_2); break;}

            case 4: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_4); break;}

            case 5: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_5); break;}

            case 6: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_6); break;}

            case 7: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_7); break;}

            case 8: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_8); break;}

            case 9: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_9); break;}

            case 10: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_10); break;}

            case 11: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_11); break;}

            case 12: {OpenUrlState.INSTANCE.markEvent(Constants.IAB_EVENT_12); break;}

            // Close ends the tracked open: after marking CLOSED and recording analytics it clears
            // isStart and resets iabRequestId to -1, so later close and navigation events are
            // rejected by the isStart checks until the next start.
            case 0: {
                final OpenUrlState state = OpenUrlState.INSTANCE;
                if (!state.isStart.get()) {
                    Log.e("OpenUrlTTIManager", LogMessages.wrap("In-app browser closed before open URL clicked"));
                    break;
                }

                state.markEvent(Constants.CLOSED);

                final Analytics analytics = Analytics.get();
                analytics.record(39583754, (short) 2);

                state.isStart.set(false);
                state.iabRequestId.set(-1);
                break;
            }

            case 1: {
                final OpenUrlState state = OpenUrlState.INSTANCE;
                if (!state.isStart.get()) {
                    Log.e("OpenUrlTTIManager", LogMessages.wrap("In-app browser navigation started event before open URL clicked"));
                    break;
                }

                state.markEvent(Constants.NAVIGATION_STARTED);
                break;
            }


            case 3: {
                final OpenUrlState state = OpenUrlState.INSTANCE;
                if (!state.isStart.get()) {
                    Log.e("OpenUrlTTIManager", LogMessages.wrap("In-app browser navigation finished event before open URL clicked"));
                    break;
                }

                state.markEvent(Constants.NAVIGATION_FINISHED);
                break;
            }

        }

        // getShort returns 0 when the key is absent, so a bundle without a logging ID stops here,
        // as do negative IDs; an ID of 7 continues, while 0 or -3 returns.
        final short instanceOrEventId = bundleData.getShort("iabEventLoggingId");
        if (instanceOrEventId <= 0) return;

        final AppContext context = AppContext.instance;
        final boolean running = context.enabled;

        // Both the context's enabled flag and a live session are required; otherwise the event is
        // dropped without any report.
        if (!running || (context.getSession() == null)) return;

        final IabEventType eventType = event.A02;

        if (IabEventType.IAB_WEBVIEW_END == eventType) {
            final IABWebviewEndEvent engagementEvent = (IABWebviewEndEvent) event;

            final long startTimeStamp = event.A01;
            final long endTimeStamp = engagementEvent.A0A;
            final long uiTfUiReceivedStartTimestamp = engagementEvent.A05;
            final long uiTfUiReceivedEndTimestamp = engagementEvent.A0B;
            final long uiTfURequestStartTimestamp = engagementEvent.A06;
            final long uiTfURequestEndTimestamp = engagementEvent.A07;
            final long uiTfUFirstRequestStartTimestamp = engagementEvent.A08;
            final long uiTfUFirstRequestEndTimestamp = engagementEvent.A04;
            final int navigationsFromInitialDomain = engagementEvent.A01;
            final int navigationsFromOtherDomain = engagementEvent.A02;
            final int engagementDuration = engagementEvent.A03;
            final int ttiDuration = engagementEvent.A00;
            final List activeIntervals = engagementEvent.A0H;

            // The webview-end figures are sent only while ActiveSession reports active; otherwise
            // they are discarded.
            if (ActiveSession.isActive()) {
                final FramedBuffer buffer = MessageFactory.create(249);
                byte dataList = 0;
                // The leading byte becomes the value of Constants.NAVIGATION_FINISHED when that
                // value is 1 to 6, and 0 for any other value; it does not depend on the event.
                switch (Constants.NAVIGATION_FINISHED) {
                    case 1: {
                        dataList = 1;
                        break;
                    }

                    case 2: {
                        dataList = 2;
                        break;
                    }

                    case 3: {
                        dataList = 3;
                        break;
                    }

                    case 4: {
                        dataList = 4;
                        break;
                    }

                    case 5: {
                        dataList = 5;
                        break;
                    }

                    case 6: {
                        dataList = 6;
                        break;
                    }
                }

                // Field order is the layout of message 249: one byte, the short logging ID, eight
                // longs, four ints, then a variable tail of interval pairs. Reordering or adding
                // fields changes what the reader must parse. For example, two active intervals add
                // four longs, 32 bytes, after the ints.
                buffer.putByte(dataList);
                buffer.putShort(instanceOrEventId);
                buffer.putLong(startTimeStamp);
                buffer.putLong(endTimeStamp);
                buffer.putLong(uiTfUiReceivedStartTimestamp);
                buffer.putLong(uiTfUiReceivedEndTimestamp);
                buffer.putLong(uiTfURequestStartTimestamp);
                buffer.putLong(uiTfURequestEndTimestamp);
                buffer.putLong(uiTfUFirstRequestStartTimestamp);
                buffer.putLong(uiTfUFirstRequestEndTimestamp);
                buffer.putInt(navigationsFromInitialDomain);
                buffer.putInt(navigationsFromOtherDomain);
                buffer.putInt(engagementDuration);
                buffer.putInt(ttiDuration);
                // Each interval is a list whose first two entries are Long values written in
                // order; an empty interval list adds nothing to the tail.
                for (final List pair : (List<List>) activeIntervals) {
                    buffer.putLong((Long) pair.get(0));
                    buffer.putLong((Long) pair.get(1));
                }

                Analytics.instance.sender.send(buffer);
            }
        } else if (IabEventType.IAB_OPEN_EXTERNAL == eventType) {
            // An external open only reports the OPEN_EXTERNAL constant to the session; no message
            // is built.
            ActiveSession.report(Constants.OPEN_EXTERNAL);
        }
    }

    @Override
    public void ALM(final String pageId, final Bundle bundleData, final int event_id, final long event_timestamp) {

    }

    @Override
    public void ALL(String pageId, int isSecure) {

    }

    @Override
    public void ALN(String pageId, String adLinkUrl, Bundle adViewContents) {

    }

    /**
     * No prefetch cache is offered, so every lookup returns null.
     */
    @Override
    public PrefetchCacheEntry ABp(String startUrl) {
        return null;
    }

    @Override
    public void AGj(String startUrl) {

    }


    @Override
    public void A3k(Bundle options) {

    }

    @Override
    public void A3P(String purchaseState, Map productDetails, Bundle bundle) {

    }

    @Override
    public void AO7(String url, Bundle prefetchParams) {

    }

    /**
     * Flag 2014 takes precedence: while it is on, no start reaches the prefetcher even if 1605 is
     * on. The url and value arguments are unused.
     */
    @Override
    public void ALP(String url, boolean value) {
        if (FeatureFlags.isEnabled(2014)) {
            return;
        }
        if (FeatureFlags.isEnabled(1605)) {
            this.callbackHelper.onStart(AppContextHolder.get());
        }
    }

    /**
     * Mirrors ALP with the same flag precedence but calls onStop; the session ID and params are
     * ignored.
     */
    @Override
    public void AMN(String publicSessionId, Bundle prefetchParams) {
        if (FeatureFlags.isEnabled(2014)) {
            return;
        }
        if (FeatureFlags.isEnabled(1605)) {
            this.callbackHelper.onStop(AppContextHolder.get());
        }
    }

    @Override
    public void AKR(final BrowserLiteJSBridgeCall browserLiteJSBridgeCall, final BrowserLiteJSBridgeCallback browserLiteJSBridgeCallback) {

    }

    @Override
    public void AO6(String iabAdClickId) {

    }

    @Override
    public void AH0(String iabAdClickId, Map ids) {

    }

    @Override
    public void AJB(final String url, final Bundle bundle) {

    }


    /**
     * Returns a new empty list on every call.
     */
    @Override
    public List ABr() {
        return new ArrayList<>();
    }

    @Override
    public boolean AET(final String sessionId, final String surveyId, final String requestedContexts, final String triggeredContexts, final String locale) {
        return false;
    }

    @Override
    public void ASd(String iabAdClickId) {

    }


    @Override
    public void ANk(Bundle imageBundle, String url) {
    }

    @Override
    public void AM1(final Map granularDamageReportRequestMap) {

    }

    @Override
    public void AUN() {

    }

    @Override
    public void AMU(String value) {

    }

    @Override
    public void AMd() {

    }

    @Override
    public boolean AEX(final String activeSessionId, final String sessionId) {
        return false;
    }

    @Override
    public boolean AER(String value) {
        return false;
    }

    @Override
    public boolean AEU(String value) {
        return false;
    }

    @Override
    public void AEV(String id, String value) {

    }

    @Override
    public void AEK(String value) {

    }


    @Override
    public void AUd(Bundle options) {

    }


    /**
     * Both action and url must be present; if either is missing, only getRequiredParam's report is
     * made and nothing is launched.
     */
    @Override
    public void ANm(final Map map, final Bundle bundle) {
        // 'action' = (SHARE_TIMELINE, SHARE_LINK_IN_MESSENGER, COPY_LINK)

        try {
            final String action = getRequiredParam(map, "action");

            final String url = getRequiredParam(map, "url");
            if (action != null && url != null) {
                int i = -1;
                // The case labels are String hash codes, and each case re-checks with equals, so
                // only an exact action name sets i; any other text leaves i at -1.
                switch (action.hashCode()) {
                    case -2063737858: {
                        if (action.equals("SHARE_LINK_IN_MESSENGER")) {
                            i = 1;
                        }
                    }

                    case -2060589887: {
                        if (action.equals("SHARE_TIMELINE")) {
                            i = 0;
                        }
                    }

                    case 26614404: {
                        if (action.equals("COPY_LINK")) {
                            i = 2;
                        }
                    }
                }
                switch (i) {
                    case 0:
                        // SHARE_TIMELINE builds a plain-text SEND intent for the resolved send
                        // activity. NEW_TASK is set because the intent is started from a service
                        // context rather than an activity.
                        Intent intent = new Intent(AppContextHolder.get(), ActivityResolver.get().getSendActivity());
                        intent.setType("text/plain");
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Context applicationContext = this.service.getApplicationContext();
                        ExternalIntentLauncher.get().launch(intent, applicationContext);
                        return;
                    case 1:
                        Intent intent2 = new Intent(AppContextHolder.get(), ActivityResolver.get().getSendActivity());
                        intent2.setType("text/plain");
                        // Same as the timeline share except for the app's own send-as-message
                        // action.
                        intent2.setAction("ultra.lite.mod.intent.action.SEND_AS_MESSAGE");
                        intent2.putExtra("android.intent.extra.TEXT", url);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Context applicationContext2 = this.service.getApplicationContext();
                        ExternalIntentLauncher.get().launch(intent2, applicationContext2);
                        return;
                    case 2:
                        // COPY_LINK passes the url to AppContext.openUrl with both flags false; no
                        // clipboard call is made here.
                        AppContext.openUrl(url, false, false);
                        return;
                    default:
                        // Unknown actions are logged and reported with code 305 and the action
                        // text.
                        Log.w("BrowserLiteCallbackService", "browser/user action " + action + " is unsupported");
                        ErrorReporter.instance.report((short) 2, (short) 305, action);

                }
            }
        } catch (NullPointerException e2) {
            // A NullPointerException from any call above is reported with code 311 instead of
            // propagating back across the IPC call.
            ErrorReporter.instance.reportException((short) 311, null, e2);
        }
    }

    /**
     * Ignores all three arguments. When flag 1605 is on, the context is enabled and a session
     * exists, it sends an event for the current session ID with NavigationPolicy.IGNORE.
     */
    @Override
    public void AJl(String id, String param, Map params) {
        if (!FeatureFlags.isEnabled(1605)) {
            return;
        }

        final AppContext context = AppContext.instance;
        if (!context.enabled) {
            return;
        }

        final ActiveSession session = context.getSession();
        if (session == null) {
            return;
        }
        session.sendEvent(session.info.getId(), 0, false, null, false, false, NavigationPolicy.IGNORE, null);
    }

    @Override
    public void AO9() {

    }

    @Override
    public void AIX(String url, AutofillOptOutCallback optOutCallback) {

    }

    @Override
    public void A5k(AutofillScriptCallback scriptCallback) {

    }

    @Override
    public void AI8(Bundle scriptInfo) {

    }

    @Override
    public int AEQ(String value) {
        return 0;
    }

    @Override
    public void AK6() {

    }

    @Override
    public void AJm(String pageId) {

    }

    @Override
    public void AKD(String url, List list) {

    }

    @Override
    public void AH4(String url, long timestamp1, long timestamp2, long timestamp3, long timestamp4, long timestamp5, int count, boolean flag1, boolean flag2, boolean flag3, Map params, boolean flag4, String text, Map extras) {

    }

    /**
     * Returns a replacement URL, or null to keep the original. It returns null when the URL has no
     * authority, when the whole URL fails HOST_PATTERN, or when the authority is one of the four
     * listed hosts.
     */
    @Override
    public String AHj(String url) {
        final Uri uri = Uri.parse(url);
        final String authority = uri.getAuthority();
        if (authority == null || !UrlPatterns.HOST_PATTERN.matcher(uri.toString()).matches()) {
            return null;
        } else {
            int knownHostIndex = -1;
            switch (authority) {
                case "free.facebook.com":
                    knownHostIndex = 0;
                    break;
                case "mbasic.facebook.com":
                    knownHostIndex = 1;
                    break;
                case "weblite.facebook.com":
                    knownHostIndex = 2;
                    break;
                case "mtouch.facebook.com":
                    knownHostIndex = 3;
                    break;
            }

            // Each of the four known hosts, mtouch included, yields null, so a URL already on one
            // of them is never rewritten.
            switch (knownHostIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                    return null;
            }
        }

        return url.replaceFirst(authority, "mtouch.facebook.com");
    }

    @Override
    public void AH5(Map missedRequests) {

    }
}
