package app.core;

/** Why a context changed. */
public enum ChangeReason {
    USER_ID_CHANGED
}
