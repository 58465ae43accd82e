/*
 * Tests the TrickleAttest module's definition against the AndroidKeyStoreStandIn provider, which
 * setUp installs and tearDown removes. attest must answer a two-certificate chain whose leaf is
 * signed by the second certificate and carries the hash as its attestation challenge. It must also
 * leave no key behind. A wrong argument type, a short hash and a failing key store each give a
 * CodedException with its own code and message. The androidId and widevineId properties are
 * checked against the device setting and the MediaDrm device id.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.media.MediaDrm;
import android.provider.Settings;
import android.util.Base64;

import expo.modules.kotlin.exception.CodedException;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Provider;
import java.security.ProviderException;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AttestModuleTest {
   private ModuleSpec spec;

   @Before
   public void setUp() {
      AndroidKeyStoreStandIn.install();
      AttestModule module = new AttestModule();
      module.context = RuntimeEnvironment.getApplication();
      spec = module.definition();
      assertEquals("TrickleAttest", spec.name());
   }

   @After
   public void tearDown() {
      AndroidKeyStoreStandIn.uninstall();
   }

   /**
    * Builds a base64 hash of the given length with every byte set to 7; 32 bytes are accepted and
    * 31 are rejected as a bad hash.
    */
   private static String hash(int length) {
      byte[] bytes = new byte[length];
      Arrays.fill(bytes, (byte) 7);
      return Base64.encodeToString(bytes, Base64.NO_WRAP);
   }

   private CodedException attestFails(Object argument) {
      return assertThrows(CodedException.class, () -> spec.asyncFunctions().get("attest").call(argument));
   }

   /**
    * Counts the aliases in AndroidKeyStore; load(null) opens that store type. A count of 0 after
    * attest shows its key was deleted.
    */
   private static int keys() throws Exception {
      KeyStore store = KeyStore.getInstance("AndroidKeyStore");
      store.load(null);
      return store.size();
   }

   @Test
   public void attestAnswersChainWithChallengeAndDeletesKey() throws Exception {
      List<?> chain = (List<?>) spec.asyncFunctions().get("attest").call(hash(32));
      assertEquals(2, chain.size());
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      X509Certificate[] certificates = new X509Certificate[2];
      for (int i = 0; i < 2; i++) {
         byte[] der = Base64.decode((String) chain.get(i), Base64.NO_WRAP);
         certificates[i] = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der));
      }
      // verify throws unless the leaf was signed with the second certificate's key.
      certificates[0].verify(certificates[1].getPublicKey());
      byte[] extension = certificates[0].getExtensionValue(AndroidKeyStoreStandIn.KEY_DESCRIPTION.getId());
      // The extension value is an OCTET STRING wrapping the DER KeyDescription sequence, whose
      // field at index 4 is the attestation challenge.
      ASN1Sequence description = ASN1Sequence.getInstance(ASN1OctetString.getInstance(extension).getOctets());
      assertArrayEquals(Base64.decode(hash(32), Base64.NO_WRAP),
            ASN1OctetString.getInstance(description.getObjectAt(4)).getOctets());
      assertEquals(0, keys());
   }

   @Test
   public void attestErrors() {
      // An Integer where a base64 string is expected fails as an argument error.
      CodedException wrongType = attestFails(42);
      assertEquals("ERR_ARGUMENT", wrongType.getCode());
      // Without a key store, a short hash still fails on the hash: no key was reached
      AndroidKeyStoreStandIn.uninstall();
      CodedException shortHash = attestFails(hash(31));
      assertEquals("ERR_ATTEST", shortHash.getCode());
      assertEquals("hash", shortHash.getMessage());
   }

   /** Makes the key, then fails as a key store can. */
   public static class FailingGenerator extends AndroidKeyStoreStandIn.Generator {
      @Override
      public KeyPair generateKeyPair() {
         // The key pair is made before the failure, so the test can check that attest deletes it.
         super.generateKeyPair();
         throw new ProviderException("key store full");
      }
   }

   @Test
   public void failingKeyStoreGivesErrAttestAndDeletesKey() throws Exception {
      // Uninstalling first frees the provider name, because Security.addProvider skips a provider
      // whose name is already registered.
      AndroidKeyStoreStandIn.uninstall();
      // Reuses the AndroidKeyStoreStandIn store class but swaps in the failing generator, so only
      // key generation differs.
      Provider failing = new Provider(AndroidKeyStoreStandIn.NAME, "1.0", "failing") {
      };
      failing.put("KeyStore.AndroidKeyStore", AndroidKeyStoreStandIn.Store.class.getName());
      failing.put("KeyPairGenerator.EC", FailingGenerator.class.getName());
      Security.addProvider(failing);
      CodedException error = attestFails(hash(32));
      assertEquals("ERR_ATTEST", error.getCode());
      // The key store's own message comes through as the error message.
      assertEquals("key store full", error.getMessage());
      assertEquals(0, keys());
   }

   @Test
   public void androidIdIsTheDevicesSetting() {
      ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
      Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c");
      assertEquals("9774d56d682e549c", spec.properties().get("androidId").get());
   }

   @Test
   @Config(shadows = ShadowMediaDrm.class)
   public void widevineIdIsTheDeviceIdInHex() throws Exception {
      byte[] id = new MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"))
            .getPropertyByteArray("deviceUniqueId");
      // The expected id is the device id read as an unsigned number and zero-padded to 64 hex
      // digits, so leading zero bytes still show.
      assertEquals(String.format("%064x", new BigInteger(1, id)), spec.properties().get("widevineId").get());
   }

   @Test
   public void widevineIdIsEmptyWithoutTheDrm() {
      // Without the ShadowMediaDrm shadow, the property answers an empty string.
      assertEquals("", spec.properties().get("widevineId").get());
   }
}
