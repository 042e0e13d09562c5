package app.core;

/**
 * The certificate settings a SequentialConnector is made with; the defaults
 * (SequentialConnector.DEFAULT_CERT_CONFIG) leave certificate checks to the socket factory.
 */
public final class CertConfig {
}
