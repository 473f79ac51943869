package app.security;

import java.security.cert.X509Certificate;

/**
 * Finds the CA certificate that signed a certificate, or null when none did.
 */
public interface IssuerFinder {
    /**
     * Callers must handle a null result, which means no known CA signed it.
     */
    X509Certificate findIssuer(X509Certificate certificate);
}
