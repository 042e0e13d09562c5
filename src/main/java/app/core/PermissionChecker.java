/*
 * Checks one permission against the app context from AppContextHolder and maps the platform's
 * answer to the app's granted or denied constant.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks for the session: Constants.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public final class PermissionChecker {
    public static final PermissionChecker INSTANCE = new PermissionChecker();

    public Integer checkPermission(String permission) {
        Context context = AppContextHolder.get();
        // With no context yet, the check counts as denied rather than failing.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                ? Constants.PERMISSION_GRANTED
                : Constants.PERMISSION_DENIED;
    }
}
