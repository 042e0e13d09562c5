package app.core;

import com.facebook.appupdate.AppUpdateState;

/**
 * What a verification gives: the update's new state, or none when the state was not one to verify.
 */
public final class VerificationResult {
    public final AppUpdateState state;

    public VerificationResult() {
        this(null);
    }

    public VerificationResult(AppUpdateState state) {
        this.state = state;
    }
}
