package core;

/** What started the early connection. */
public enum StartSource {
    ON_APP_CREATE,
    CLIENT_APPLICATION_ON_CREATE
}
