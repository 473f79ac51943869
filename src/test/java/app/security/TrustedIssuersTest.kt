/*
 * Checks that TrustedIssuers.findIssuer chooses among trusted CAs by signature, not only by issuer
 * name. Two self-signed CAs share one subject, and the test expects only the CA whose key signed
 * the leaf. It expects null for a certificate signed by an unrelated key that names the same
 * issuer. It also expects null for one naming an issuer that no trusted CA has as its subject.
 */
package app.security

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.cert.X509Certificate
import java.util.Date

class TrustedIssuersTest {
    /**
     * 1024-bit keys keep the several key pairs each test generates quick to make.
     */
    private val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }

    private fun certificate(subject: String, issuer: String, subjectKeys: KeyPair, signer: KeyPair): X509Certificate {
        // The serial comes from nanoTime so that certificates differ. Validity runs from the epoch
        // to a far-future instant, so date checks pass whenever the test runs.
        val holder = JcaX509v3CertificateBuilder(
            X500Name(issuer), BigInteger.valueOf(System.nanoTime()), Date(0), Date(4_000_000_000_000),
            X500Name(subject), subjectKeys.public
        ).build(JcaContentSignerBuilder("SHA256withRSA").build(signer.private))
        return JcaX509CertificateConverter().getCertificate(holder)
    }

    @Test
    fun findsTheCaWhoseKeyVerifiesAmongCasSharingASubject() {
        val keys1 = generator.generateKeyPair(); val keys2 = generator.generateKeyPair()
        val ca1 = certificate("CN=Shared CA", "CN=Shared CA", keys1, keys1)
        val ca2 = certificate("CN=Shared CA", "CN=Shared CA", keys2, keys2)
        val leafKeys = generator.generateKeyPair()
        val leaf = certificate("CN=leaf", "CN=Shared CA", leafKeys, keys2)
        val issuers = TrustedIssuers(ca1, ca2)
        assertSame(ca2, issuers.findIssuer(leaf))
        val stranger = certificate("CN=leaf", "CN=Shared CA", leafKeys, generator.generateKeyPair())
        assertNull(issuers.findIssuer(stranger))
        assertNull(issuers.findIssuer(certificate("CN=leaf", "CN=Other", leafKeys, keys1)))
    }
}
