package app.core;

import com.facebook.appupdate.AppUpdateState;

import org.json.JSONException;

/**
 * Checks a finished app update download and gives the state it leads to.
 */
public interface UpdateVerifier {
    VerificationResult verifyDownload(AppUpdateState appUpdateState) throws VerificationException, JSONException;
}
