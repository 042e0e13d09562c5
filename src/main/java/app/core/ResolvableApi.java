/*
 * Contract that exposes two API clients and a listener setter, plus a call that starts resolving a
 * result from an activity and may throw SendIntentException.
 */
package app.core;

import android.app.Activity;
import android.content.IntentSender;

public interface ResolvableApi {
    ApiClient getPrimaryClient();

    ApiClient getSecondaryClient();

    void setListener(ResolutionListener resolutionListener);

    boolean startResolution(ResolvableResult resolvableResult, int i, Activity activity, int i2) throws IntentSender.SendIntentException;
}
