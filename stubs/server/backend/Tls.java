package backend;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The TLS side of the backend stand-in: a certificate authority made at start, written to a trust store that the
 * JVM is told to trust (javax.net.ssl.trustStore), and a server certificate per host name, made on the first
 * CONNECT to that host. So every HTTPS address in the app (the API hosts, the weather service, image hosts) is
 * answered by the stand-in without changing an address in the code. The TLS engine is the JVM's first provider's
 * (SunJSSE, or Conscrypt under Robolectric, which puts Conscrypt first and so breaks SunJSSE's TLS there).
 */
final class Tls {
    static final char[] PASSWORD = "backend-standin".toCharArray();

    private final KeyPair caKeys;
    private final X509Certificate caCert;
    private final KeyPair hostKeys;
    private final Path trustStore;
    private final AtomicLong serial = new AtomicLong(Instant.now().getEpochSecond());
    private final Map<String, SSLSocketFactory> factories = new ConcurrentHashMap<>();

    /**
     * The authority: made now, or kept in the PKCS12 file named by the system property {@code backend.keystore}
     * (loaded if it exists, else made and written there) so that a JVM can be told to trust it from its launch
     * ({@code -Djavax.net.ssl.trustStore=} that file), before any HTTP client of the app is built.
     */
    Tls() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        hostKeys = gen.generateKeyPair();
        String kept = System.getProperty("backend.keystore");
        Path file = kept == null || kept.isEmpty() ? null : Path.of(kept);
        if (file != null && Files.exists(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
            try (java.io.InputStream in = Files.newInputStream(file)) {
                ks.load(in, PASSWORD);
            }
            String alias = ks.aliases().nextElement();
            caCert = (X509Certificate) ks.getCertificate(alias);
            caKeys = new KeyPair(caCert.getPublicKey(), (PrivateKey) ks.getKey(alias, PASSWORD));
            trustStore = file;
            return;
        }
        caKeys = gen.generateKeyPair();
        X500Name ca = new X500Name("CN=Backend stand-in CA, O=jiabao tests");
        caCert = sign(ca, ca, caKeys.getPublic(), null, true);
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        ks.load(null, null);
        if (file != null) {
            // a key entry: the JDK and Conscrypt trust managers both trust its certificate
            ks.setKeyEntry("backend-standin-ca", caKeys.getPrivate(), PASSWORD, new Certificate[]{caCert});
            Files.createDirectories(file.toAbsolutePath().getParent());
            trustStore = file;
        } else {
            ks.setCertificateEntry("backend-standin-ca", caCert);
            trustStore = Files.createTempFile("backend-standin-trust", ".p12");
            trustStore.toFile().deleteOnExit();
        }
        try (OutputStream out = Files.newOutputStream(trustStore)) {
            ks.store(out, PASSWORD);
        }
    }

    Path trustStore() {
        return trustStore;
    }

    /** A client context that trusts the stand-in's authority (made the JVM default at start). */
    SSLContext clientContext() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12", "SUN");
        trust.load(null, null);
        trust.setCertificateEntry("backend-standin-ca", caCert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    /** Server-side socket factory presenting a certificate for {@code host}. */
    SSLSocketFactory serverFactory(String host) {
        return factories.computeIfAbsent(host.toLowerCase(), h -> {
            try {
                X509Certificate leaf = sign(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()),
                        new X500Name("CN=" + h), hostKeys.getPublic(), h, false);
                KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
                ks.load(null, null);
                ks.setKeyEntry("host", hostKeys.getPrivate(), PASSWORD, new Certificate[]{leaf, caCert});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                return ctx.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException("certificate for " + h, e);
            }
        });
    }

    private X509Certificate sign(X500Name issuer, X500Name subject, PublicKey key, String host, boolean ca)
            throws Exception {
        AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator g = new V3TBSCertificateGenerator();
        g.setSerialNumber(new ASN1Integer(BigInteger.valueOf(serial.incrementAndGet())));
        g.setSignature(alg);
        g.setIssuer(issuer);
        g.setSubject(subject);
        Instant now = Instant.now();
        g.setStartDate(new Time(Date.from(now.minus(1, ChronoUnit.DAYS))));
        g.setEndDate(new Time(Date.from(now.plus(3650, ChronoUnit.DAYS))));
        g.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
        ExtensionsGenerator ext = new ExtensionsGenerator();
        ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (ca) {
            ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        } else {
            ext.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
            ext.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
            int type = host.matches("[0-9.]+|.*:.*") ? GeneralName.iPAddress : GeneralName.dNSName;
            ext.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(type, host)));
        }
        g.setExtensions(ext.generate());
        TBSCertificate tbs = g.generateTBSCertificate();

        PrivateKey signer = caKeys.getPrivate();
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(signer);
        sig.update(tbs.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs);
        v.add(alg);
        v.add(new DERBitString(sig.sign()));
        byte[] der = new DERSequence(v).getEncoded(ASN1Encoding.DER);
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
