package app.core;

import java.util.Map;

/**
 * Receives a finished HTTP response: the request's sequence number, the status code, the headers
 * and the body bytes.
 */
public interface HttpCallback {
    void onResponse(int reqSeq, int firstExtra, int secondExtra, int statusCode, Integer optionalCode, Map headers, int bodySize, DataReader bodyData);
}
