package app.core;

/**
 * A phone id offered by another app (its sync), with the package it came from.
 */
public class PhoneIdUpdate {
    public final PhoneId phoneId;
    public final String source;

    public PhoneIdUpdate(PhoneId phoneId, String source) {
        this.phoneId = phoneId;
        this.source = source;
    }
}
