/*
 * Decodes an HTTP response body as UTF-8 text and hands it, with the request sequence, status
 * code, optional code and headers, to a ping listener along with the ping callback. If decoding
 * throws, the callback gets a failure carrying an empty PingResult instead.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class HttpResponseListener implements HttpCallback {
    public final HttpClient client;
    public final PingCallback callback;
    public final PingListener handler;

    public HttpResponseListener(HttpClient httpClient, PingCallback pingCb, PingListener pingListener) {
        this.client = httpClient;
        this.callback = pingCb;
        this.handler = pingListener;
    }

    @Override
    public final void onResponse(int reqSeq, int firstExtra, int secondExtra, int statusCode, Integer optionalCode, Map headers, int bodySize, DataReader bodyData) {
        String bodyText;
        try {
            byte[] rawBytes = bodyData.toArray();
            bodyText = new String(rawBytes, "UTF-8");
        } catch (UnsupportedEncodingException enc) {
            PingResult failResult = new PingResult();
            callback.onFailure(new ImageInfo2(failResult));
            // Returning here keeps the listener from running without a decoded body.
            return;
        }
        handler.onPingResult(reqSeq, statusCode, optionalCode, headers, bodyText, callback);
    }
}
