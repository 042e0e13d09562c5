package app.core;

/**
 * Declaration order fixes ordinal(), so OK is 0.
 */
public enum AuthStatus {

    OK,
    GET_ACCOUNTS_PERMISSION_NOT_AVAILABLE,
    GET_ACCOUNT_MANAGER_FAILED,
    NO_ACCOUNT_IN_DEVICE,
    EXCEPTION
}
