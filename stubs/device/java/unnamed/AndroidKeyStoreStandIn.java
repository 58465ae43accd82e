// Stand-in for a device's Android key store: a provider named AndroidKeyStore making EC keys with an attestation chain.
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Install with install() (added last, so plain "EC" requests keep their provider) and remove with
 * uninstall(). Each generated key is kept under its alias with the chain [leaf, attestation root];
 * the leaf carries the attestation challenge in its key-description extension, as Android's key
 * attestation lays it out (version 3, software security level).
 */
public final class AndroidKeyStoreStandIn extends Provider {
   public static final String NAME = "AndroidKeyStore";
   // Android's key-attestation extension
   public static final ASN1ObjectIdentifier KEY_DESCRIPTION = new ASN1ObjectIdentifier("1.3.6.1.4.1.11129.2.1.17");
   private static final String ROOT = "CN=Stand-in Attestation Root";
   private static final SecureRandom random = new SecureRandom();
   private static final Map<String, KeyStore.PrivateKeyEntry> entries = new ConcurrentHashMap<>();
   // The device's attestation key and certificate, made once
   private static KeyPair rootKey;
   private static X509Certificate rootCertificate;

   public AndroidKeyStoreStandIn() {
      super(NAME, "1.0", "Android key store stand-in");
      put("KeyStore." + NAME, Store.class.getName());
      // Only EC key pairs can be generated here, whereas the platform's AndroidKeyStore provider
      // also generates RSA pairs and symmetric keys.
      put("KeyPairGenerator.EC", Generator.class.getName());
   }

   public static void install() {
      Security.removeProvider(NAME);
      Security.addProvider(new AndroidKeyStoreStandIn());
   }

   public static void uninstall() {
      Security.removeProvider(NAME);
      entries.clear();
   }

   private static KeyPair ecKeyPair(AlgorithmParameterSpec params) throws Exception {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(params);
      return generator.generateKeyPair();
   }

   private static X509Certificate certificate(String subject, PublicKey key, PrivateKey signer, ASN1Encodable extension)
         throws Exception {
      Date now = new Date();
      X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(ROOT), new BigInteger(63, random),
            now, new Date(now.getTime() + 365L * 86_400_000L), new X500Name(subject), key);
      if (extension != null) {
         builder.addExtension(KEY_DESCRIPTION, false, extension);
      }
      return new JcaX509CertificateConverter().getCertificate(
            builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer)));
   }

   private static synchronized X509Certificate root() throws Exception {
      if (rootCertificate == null) {
         rootKey = ecKeyPair(new ECGenParameterSpec("secp256r1"));
         rootCertificate = certificate(ROOT, rootKey.getPublic(), rootKey.getPrivate(), null);
      }
      return rootCertificate;
   }

   /** KeyPairGenerator "EC": initialized with a KeyGenParameterSpec, keeps the key under its alias. */
   public static class Generator extends KeyPairGeneratorSpi {
      private KeyGenParameterSpec spec;

      @Override
      public void initialize(int keysize, SecureRandom random) {
         throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
      }

      @Override
      public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
         // A spec that is not a KeyGenParameterSpec fails with ClassCastException here; the
         // platform generator rejects it with InvalidAlgorithmParameterException.
         spec = (KeyGenParameterSpec) params;
      }

      @Override
      public KeyPair generateKeyPair() {
         try {
            X509Certificate root = root();
            KeyPair pair = ecKeyPair(spec.getAlgorithmParameterSpec());
            byte[] challenge = spec.getAttestationChallenge();
            // Both authorization lists and the unique ID are left empty here, whereas a device's
            // key description lists the key's authorizations.
            ASN1Encodable description = challenge == null ? null : new DERSequence(new ASN1Encodable[]{
                  new ASN1Integer(3), new ASN1Enumerated(0), new ASN1Integer(4), new ASN1Enumerated(0),
                  new DEROctetString(challenge), new DEROctetString(new byte[0]), new DERSequence(), new DERSequence()});
            X509Certificate leaf = certificate("CN=Android Keystore Key", pair.getPublic(), rootKey.getPrivate(), description);
            entries.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{leaf, root}));
            return pair;
         } catch (Exception e) {
            throw new ProviderException(e);
         }
      }
   }

   /** KeyStore "AndroidKeyStore": the generated entries; nothing to load or store. */
   public static class Store extends KeyStoreSpi {
      @Override
      public Certificate[] engineGetCertificateChain(String alias) {
         KeyStore.PrivateKeyEntry entry = entries.get(alias);
         return entry == null ? null : entry.getCertificateChain();
      }

      @Override
      public void engineDeleteEntry(String alias) {
         entries.remove(alias);
      }

      @Override
      public Enumeration<String> engineAliases() {
         return Collections.enumeration(new ArrayList<>(entries.keySet()));
      }

      @Override
      public int engineSize() {
         return entries.size();
      }

      @Override
      public void engineLoad(InputStream stream, char[] password) {
      }

      /**
       * getKey, getCertificate, getCreationDate and containsAlias throw in this stub, while the
       * platform's store answers them for its aliases; importing entries is refused too, which the
       * platform allows.
       */
      @Override
      public Key engineGetKey(String alias, char[] password) {
         throw new UnsupportedOperationException();
      }

      @Override
      public Certificate engineGetCertificate(String alias) {
         throw new UnsupportedOperationException();
      }

      @Override
      public Date engineGetCreationDate(String alias) {
         throw new UnsupportedOperationException();
      }

      @Override
      public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
         throw new UnsupportedOperationException();
      }

      @Override
      public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
         throw new UnsupportedOperationException();
      }

      @Override
      public void engineSetCertificateEntry(String alias, Certificate cert) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean engineContainsAlias(String alias) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean engineIsKeyEntry(String alias) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean engineIsCertificateEntry(String alias) {
         throw new UnsupportedOperationException();
      }

      @Override
      public String engineGetCertificateAlias(Certificate cert) {
         throw new UnsupportedOperationException();
      }

      @Override
      public void engineStore(OutputStream stream, char[] password) {
         throw new UnsupportedOperationException();
      }
   }
}
