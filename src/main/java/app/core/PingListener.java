package app.core;

import java.util.Map;

/**
 * Judges a ping's HTTP response (status, headers, body text) and reports the outcome to the
 * callback.
 */
public interface PingListener {
    void onPingResult(int reqId, int statusCode, Integer code2, Map headers, String body, PingCallback pingCb);
}
