package app.core;

/** Gets an image's bytes, or a failure message and its cause. */
public interface BytesCallback {
    void onBytesResult(byte[] bytes, String failure, Throwable cause);
}
