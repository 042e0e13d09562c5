/*
 * Implements PhoneIdProvider around a PhoneIdSource held from construction.
 */
package app.core;

public final class ProviderAdapter implements PhoneIdProvider {
    private final PhoneIdSource source;

    public ProviderAdapter(PhoneIdSource source) {
        this.source = source;
    }
}
