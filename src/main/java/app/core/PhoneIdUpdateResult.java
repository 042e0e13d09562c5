package app.core;

/**
 * A phone id update that PhoneIdUpdater fills in with what it did: NONE, UNCHANGED, IGNORED or
 * UPDATED (Constants).
 */
public final class PhoneIdUpdateResult extends PhoneIdUpdate {
    public Integer status;

    public PhoneIdUpdateResult(PhoneId phoneId, String source) {
        super(phoneId, source);
    }
}
