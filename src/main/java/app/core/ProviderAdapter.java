/*
 * Adapts a phone ID store to PhoneIdProvider by holding a reference to it.
 */
package app.core;

import ultra.lite.mod.deviceid.FbLitePhoneIdStore;

public final class ProviderAdapter implements PhoneIdProvider {
    private final FbLitePhoneIdStore source;

    public ProviderAdapter(FbLitePhoneIdStore source) {
        this.source = source;
    }
}
