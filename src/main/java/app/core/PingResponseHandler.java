/*
 * Turns a finished HTTP ping into an analytics event and a callback. A status of exactly 200
 * counts as success, and the response body is passed on as the result label. Any other status is
 * logged with its code and reported as a failure.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class PingResponseHandler implements PingListener {
    public static PingResponseHandler instance;

    @Override
    public final void onPingResult(int reqId, int statusCode, Integer code2, Map headers, String body, PingCallback pingCb) {
        // Only 200 counts as success, so other 2xx codes such as 204 also take this failure path,
        // and the result's label is left unset.
        if (statusCode != 200) {
            PingResult res = new PingResult();
            Map<String, Integer> params = new HashMap<>();
            params.put("response_code", statusCode);
            AnalyticsEventBuilder event = new AnalyticsEventBuilder("fblite_client_http_ping_failure");
            event.setParams(params);
            Analytics.log(event);
            pingCb.onFailure(new ImageInfo2(res));
            return;
        }
        PingResult res = new PingResult();
        // The body becomes the label that the callback's onSuccess reads back.
        res.label = body;
        Map<String, Void> params = new HashMap<>();
        AnalyticsEventBuilder event = new AnalyticsEventBuilder("fblite_client_http_ping_success");
        event.setParams(params);
        Analytics.log(event);
        pingCb.onSuccess(new ImageInfo2(res));
    }
}
