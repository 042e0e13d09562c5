package app.core;

/** Takes the client's requests to the app: the fields of one request. */
public interface CommandSink {
    void sendAppRequest(String... args);
}
