/*
 * Finds, among a fixed set of CA certificates, the one whose key signed a given certificate. The
 * constructor groups the CAs by subject name. findIssuer looks up the certificate's issuer name in
 * that map and tries each candidate's public key with verify, returning the first that succeeds or
 * null. Equality and hash depend only on the grouped map.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class TrustedIssuers implements IssuerFinder {
    /**
     * Keyed by CA subject, so a lookup by a certificate's issuer name yields its possible signers.
     * Linked collections keep insertion order, so candidates are tried in constructor order.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsByIssuer;

    @Override
    public X509Certificate findIssuer(final X509Certificate certificate) {
        final Set<X509Certificate> candidates = this.certsByIssuer.get(certificate.getIssuerX500Principal());
        X509Certificate issuer = null;
        if (candidates != null) {
            for (final X509Certificate candidate : candidates) {
                boolean verified = false;
                try {
                    // verify throws when the signature does not match this key, so any exception
                    // counts as no match and the loop moves on.
                    certificate.verify(candidate.getPublicKey());
                    verified = true;
                }
                catch (Exception ex) {
                    // Not signed by this candidate; try the next one
                }
                if (verified) {
                    issuer = candidate;
                    break;
                }
            }
            return issuer;
        }
        return issuer;
    }

    @Override
    public boolean equals(final Object o) {
        return o == this || (o instanceof TrustedIssuers && Intrinsics.areEqual(((TrustedIssuers) o).certsByIssuer, this.certsByIssuer));
    }

    @Override
    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }

    public TrustedIssuers(final X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        final Map<X500Principal, Set<X509Certificate>> certsByIssuer = new LinkedHashMap<>();
        for (final X509Certificate caCert : caCerts) {
            final X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            Set<X509Certificate> certs = certsByIssuer.get(subjectX500Principal);
            if (certs == null) {
                certs = new LinkedHashSet<>();
                certsByIssuer.put(subjectX500Principal, certs);
            }
            // Equal certificates passed twice collapse into one set entry.
            certs.add(caCert);
        }
        this.certsByIssuer = certsByIssuer;
    }
}
