/*
 * Loads the lite-login message-sent class marker, then runs GatewayConnection's own onInit.
 */
package app.core;

import com.facebook.common.classmarkers.ClassMarkerLoader;

public final class ClassMarkerInitializer extends GatewayConnection {

    @Override
    public final void onInit() {
        ClassMarkerLoader.loadLiteLoginMessageSentMarker();
        super.onInit();
    }
}
