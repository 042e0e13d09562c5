package app.core;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Makes the trust manager that gateway TLS connections are checked with: the platform's X.509
 * trust manager over its own CA store.
 */
public final class PinningTrustManagerFactory {
    public static TrustManager create() throws CertificatePinningException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager");
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificatePinningException("Trust manager setup failed", e);
        }
    }
}
