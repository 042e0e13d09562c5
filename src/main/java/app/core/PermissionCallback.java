package app.core;

/**
 * Told the user's answer to a runtime permission request.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
