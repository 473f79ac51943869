/*
 * Abstract hook mapping a certificate chain and a string to a certificate list.
 */
package app.security;

import java.security.cert.Certificate;
import java.util.List;

public abstract class CertificateCleaner
{
    public abstract List<Certificate> cleanChain(final List<? extends Certificate> chain, final String p1);
}
