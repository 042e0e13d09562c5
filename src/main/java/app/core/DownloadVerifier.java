/*
 * Checks a downloaded app-update APK, acting only when the state's error code is DOWNLOADED or
 * VERIFY_FAILED; any other state gets an empty VerificationResult. It logs a start event and
 * removes the download id from the DownloadManager. Unless the state says to skip the APK check,
 * it opens the file as a jar and runs ZipRecordValidator, turning each failure into a
 * VerificationException with its own code. It then compares the installed package's signers with
 * the downloaded archive's signers. The result carries a copy of the state marked VERIFIED or
 * VERIFY_FAILED.
 */
package app.core;

import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.facebook.appupdate.AppUpdateState;
import com.facebook.common.stringformat.StringFormatUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.jar.JarFile;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadVerifier implements UpdateVerifier {
    private final EventLogger2 analytics;
    private final DownloadManager downloadManager;
    /**
     * Supplies the Context whose PackageManager reads both installed and archive signatures.
     */
    private final AppContextSource packageSource;

    public DownloadVerifier(EventLogger2 analytics, DownloadManager downloadManager, AppContextSource packageSource) {
        this.analytics = analytics;
        this.downloadManager = downloadManager;
        this.packageSource = packageSource;
    }

    @Override
    public final VerificationResult verifyDownload(AppUpdateState appUpdateState) throws VerificationException, JSONException {
        Integer status = appUpdateState.errorCode;
        // A state that already failed verification goes through the same checks again.
        if (status == Constants.DOWNLOADED || status == Constants.VERIFY_FAILED) {
            JSONObject startJson = appUpdateState.toJson();
            synchronized (Lock.class) {
            }
            this.analytics.log("appupdate_verify_download_start", startJson);
            appUpdateState.shouldSkipApkCheck();
            this.downloadManager.remove(appUpdateState.downloadId);
            if (!appUpdateState.shouldSkipApkCheck()) {
                try {
                    // Opening the file as a JarFile and closing it at once only tests that it can
                    // be read as a jar. IOException, SecurityException and OutOfMemoryError each
                    // map to a separate failure code.
                    new JarFile(appUpdateState.patchFile).close();
                } catch (IOException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_IOEXCEPTION", e, "Open downloaded APK failed by IOException");
                } catch (SecurityException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_SECURITYEXCEPTION", e, "Open downloaded APK failed by SecurityException");
                } catch (OutOfMemoryError e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_OOMERROR", e, "Open downloaded APK failed by OutOfMemoryError");
                }
                File file = appUpdateState.patchFile;
                try {
                    // Checks the start of the file next. A ZipRecordException is reported without
                    // a cause, unlike the other failures here.
                    ZipRecordValidator.check(file);
                } catch (ZipRecordException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_DOESNT_START_WITH_ZIP_FILE_RECORD", null, "Open downloaded APK failed by APK not starting with zip file record");
                } catch (SecurityException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_SECURITYEXCEPTION", e, "Open downloaded APK failed by SecurityException");
                } catch (FileNotFoundException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_FILENOTFOUNDEXCEPTION", e, "Open downloaded APK failed by FileNotFoundException");
                } catch (EOFException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_EOFERROR", e, "Open downloaded APK failed by EOFException");
                } catch (IOException e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_IOEXCEPTION", e, "Open downloaded APK failed by IOException");
                } catch (OutOfMemoryError e) {
                    throw new VerificationException("verify_failure_ERROR_OPEN_DOWNLOADED_APK_OOMERROR", e, "Open downloaded APK failed by OutOfMemoryError");
                }
            }
            AppContextSource appContextSource = this.packageSource;
            String packageName = appUpdateState.releaseInfo.packageName;
            PackageManager packageManager = appContextSource.context.getPackageManager();
            Signature[] apkContentsSigners = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, so this reads the signers of the
                // installed package.
                apkContentsSigners = packageManager.getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed: nothing to compare against.
            }
            Signature[] installedSignatures = apkContentsSigners;
            boolean signaturesMatch = false;
            // When the package is not installed, no signatures are found and the else branch
            // counts them as matching.
            if (installedSignatures != null) {
                String path = appUpdateState.patchFile.getPath();
                PackageInfo packageArchiveInfo = appContextSource.context.getPackageManager().getPackageArchiveInfo(path, 64);
                Signature[] downloadedSignatures = packageArchiveInfo == null ? null : packageArchiveInfo.signatures;
                // installedSignatures is already non-null here. An archive that cannot be parsed
                // or has no signers throws a RuntimeException rather than returning a failure
                // result.
                if (installedSignatures == null || installedSignatures.length == 0 || downloadedSignatures == null || downloadedSignatures.length == 0) {
                    throw new RuntimeException("Apps should have valid signatures.");
                }
                // Every installed signature must also sign the downloaded APK.
                boolean allFound = true;
                // Arrays of different lengths leave signaturesMatch false. With equal lengths,
                // each installed signature is compared by toCharsString against every downloaded
                // one. For example, installed {A,B} and downloaded {B,A} match, while {A,B}
                // against {A,C} stops at B.
                if (installedSignatures.length == downloadedSignatures.length) {
                    int i = 0;
                    while (true) {
                        if (i >= installedSignatures.length) {
                            break;
                        }
                        boolean found = false;
                        for (int i2 = 0; i2 < downloadedSignatures.length; i2++) {
                            if (downloadedSignatures[i2].toCharsString().equals(installedSignatures[i].toCharsString())) {
                                found = true;
                            }
                        }
                        if (!found) {
                            allFound = false;
                            break;
                        }
                        i++;
                    }
                    signaturesMatch = allFound;
                }
            } else {
                signaturesMatch = true;
            }
            // A mismatch is logged at level 3 and to analytics, and it returns a VERIFY_FAILED
            // copy of the state instead of throwing.
            if (!signaturesMatch) {
                String formatStrLocaleSafe = StringFormatUtil.formatStrLocaleSafe("Signature of installed app does not match newly downloaded apk.", new Object[0]);
                if (Logger.instance.isLoggable(3)) {
                    Logger.instance.log(3, "AppUpdateLib", formatStrLocaleSafe);
                }
                JSONObject failureJson = appUpdateState.toJson();
                failureJson.put("signing_error", "existing app signed incorrectly");
                this.analytics.log("appupdate_verify_download_failure", failureJson);
                AppUpdateStateBuilder failureBuilder = new AppUpdateStateBuilder(appUpdateState);
                failureBuilder.errorCode = Constants.VERIFY_FAILED;
                return new VerificationResult(failureBuilder.toState());
            }
            // On success the copy is marked VERIFIED and startTimeMillis is reset to -1. The
            // logged JSON still describes the incoming state, not this copy.
            AppUpdateStateBuilder successBuilder = new AppUpdateStateBuilder(appUpdateState);
            successBuilder.errorCode = Constants.VERIFIED;
            successBuilder.startTimeMillis = -1L;
            AppUpdateState state = successBuilder.toState();
            EventLogger2 logger = this.analytics;
            JSONObject successJson = appUpdateState.toJson();
            synchronized (Lock.class) {
            }
            logger.log("appupdate_verify_download_successful", successJson);
            appUpdateState.shouldSkipApkCheck();
            return new VerificationResult(state);
        }
        // Any other error code returns an empty result without logging or touching the download.
        return new VerificationResult();
    }
}
