package app.core;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509 trust manager whose client and server checks delegate to the platform's default trust
 * manager, looked up again on every check. It reports no accepted issuers.
 */
public final class TrustAllManager implements X509TrustManager {
	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		platformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		platformTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// An empty array is returned regardless of what the platform manager accepts.
		return new X509Certificate[0];
	}

	// validates against the platform's default trust store
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			// Initialising with a null key store makes the factory use the system default trust
			// material.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((java.security.KeyStore) null);
			// The first X509TrustManager among the factory's managers is used, and managers of
			// other kinds are skipped.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Lookup failures are rethrown as CertificateException, so callers of the check
			// methods see one exception type.
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509 manager, in which case the check fails
		// instead of passing.
		throw new CertificateException("No X509TrustManager available");
	}
}
