/*
 * Performs one HTTP request on the calling thread and reports the outcome through a callback. The
 * request only proceeds when requestState.transition(0, 1) succeeds, and the finally block calls
 * transition(1, 3) on every exit from that branch. The open connection is stored on the request
 * state under its lock. A POST with a file range streams the file as the body. A 200 response body
 * is read into one string, while other codes, malformed URLs, I/O errors and interruption become
 * onFailure or onCancel calls.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.Map;
import java.util.Set;

public final class HttpRequestTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.video.fbuploader.FBLiteHttpRequestExecutor$2";
    public final HttpCallback2 httpCallback;
    public final Map httpHeaders;
    public final Integer httpMethod;
    public final UploadBody postBody;
    public final RequestState requestState;
    public final URI url;
    public final HttpExecutor executor;

    public HttpRequestTask(HttpExecutor httpExecutor, Integer httpMethod, Map map, URI uri, UploadBody uploadBody, HttpCallback2 httpCallback2, RequestState requestState) {
        super("FBLiteHttpRequestExecutor", "scheduleRequest");
        this.executor = httpExecutor;
        this.httpMethod = httpMethod;
        this.httpHeaders = map;
        this.url = uri;
        this.postBody = uploadBody;
        this.httpCallback = httpCallback2;
        this.requestState = requestState;
    }

    @Override
    public final void run() {
        Integer httpMethod = this.httpMethod;
        Map map = this.httpHeaders;
        URI uri = this.url;
        UploadBody uploadBody = this.postBody;
        HttpCallback2 httpCallback2 = this.httpCallback;
        RequestState requestState = this.requestState;
        // If the state does not move from 0 to 1, the method returns without calling the callback
        // at all.
        if (requestState.transition(0, 1)) {
            HttpURLConnection httpURLConnection = null;
            try {
                // Interruption is checked before connecting, per header, per upload buffer and per
                // response line; each check throws InterruptedException, which is handled with the
                // I/O errors below.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                httpURLConnection = (HttpURLConnection) uri.toURL().openConnection();
                // Timeouts come from feature values 1059 (read) and 1058 (connect); -1 keeps the
                // connection's default.
                int readTimeout = FeatureFlags.getInt(1059, -1);
                int connectTimeout = FeatureFlags.getInt(1058, -1);
                if (connectTimeout != -1) {
                    httpURLConnection.setConnectTimeout(connectTimeout);
                }
                if (readTimeout != -1) {
                    httpURLConnection.setReadTimeout(readTimeout);
                }
                // Publishing the connection under the state's lock lets other holders of the
                // request state reach it while the request runs.
                synchronized (requestState) {
                    requestState.connection = httpURLConnection;
                }
                httpURLConnection.setRequestMethod(HttpMethods.getName(httpMethod));
                httpURLConnection.setInstanceFollowRedirects(true);
                if (map != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                long contentLength;
                // Only a POST with a body and a GET connect explicitly here; in other cases
                // getResponseCode below opens the connection itself.
                if (httpMethod == Constants.POST && uploadBody != null) {
                    if (uploadBody.fileRange != null) {
                        long skipBytes = 0;
                        // With flag 610 on, the upload resumes from uploadBody.offset: totalLength
                        // 10000 and offset 4000 skip 4000 bytes and send 6000. With it off, all
                        // 10000 bytes are sent.
                        if (FeatureFlags.getBoolean(610, false)) {
                            skipBytes = uploadBody.offset + 0;
                            contentLength = uploadBody.fileRange.totalLength - uploadBody.offset;
                        } else {
                            contentLength = uploadBody.fileRange.totalLength - 0;
                        }
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                        // In fixed-length mode the body must contain exactly contentLength bytes, so the
                        // skip and the copy loop below must write that many.
                        httpURLConnection.setFixedLengthStreamingMode((int) contentLength);
                        httpURLConnection.connect();
                        FileInputStream fileInputStream = new FileInputStream(uploadBody.fileRange.path);
                        try {
                            fileInputStream.skip(skipBytes);
                            OutputStream outputStream = httpURLConnection.getOutputStream();
                            byte[] buffer = new byte[8192];
                            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                } else if (Thread.interrupted()) {
                                    throw new InterruptedException();
                                } else {
                                    bufferedOutputStream.write(buffer, 0, read);
                                    // Progress is reported once per chunk written, with that
                                    // read's byte count, at most 8192.
                                    httpCallback2.onProgress(read);
                                }
                            }
                            bufferedOutputStream.flush();
                        } catch (Throwable th) {
                            fileInputStream.close();
                            throw th;
                        }
                        fileInputStream.close();
                    }
                } else if (httpMethod == Constants.GET) {
                    httpURLConnection.connect();
                }
                int responseCode = httpURLConnection.getResponseCode();
                BufferedReader bufferedReader;
                StringBuilder stringBuilder;
                // Only 200 counts as success; response lines are joined without their line breaks.
                if (responseCode == 200) {
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    stringBuilder = new StringBuilder();
                    try {
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            } else if (Thread.interrupted()) {
                                throw new InterruptedException();
                            } else {
                                stringBuilder.append(readLine);
                            }
                        }
                    } catch (Throwable th) {
                        bufferedReader.close();
                        throw th;
                    }
                    bufferedReader.close();
                    httpCallback2.onResponse(stringBuilder.toString());
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(HttpMethods.getName(httpMethod));
                    stringBuilder.append(" failed");
                    // A non-200 code fails with the method name followed by " failed"; the boolean
                    // is false only for 400 and true for every other code.
                    httpCallback2.onFailure(new HttpException(stringBuilder.toString(), false, null), responseCode != 400);
                }
            } catch (MalformedURLException e) {
                // A malformed URL is reported with false as the second argument, unlike the I/O
                // case below.
                httpCallback2.onFailure(e, false);
            } catch (IOException | InterruptedException e) {
                // If the request state is 2 when an I/O error or interruption occurs, onCancel is
                // called; otherwise the error goes to onFailure with true.
                if (requestState.isState(2)) {
                    httpCallback2.onCancel();
                } else {
                    httpCallback2.onFailure(e, true);
                }
            } finally {
                // Any opened connection is disconnected and the state moved from 1 to 3, whether
                // the request succeeded, failed or was cancelled.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                requestState.transition(1, 3);
            }
        }
    }
}
