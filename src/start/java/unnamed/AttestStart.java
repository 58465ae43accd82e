/*
 * Calls the attestation module the way its JavaScript caller would. With the
 * AndroidKeyStoreStandIn provider installed, it writes a random ANDROID_ID and builds the module's
 * definition. It then calls attest with a base64 SHA-256 hash and prints every certificate in the
 * returned chain, followed by the androidId and widevineId properties. The provider is uninstalled
 * in the finally block, even when a step throws.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

/**
 * The JavaScript side's part for the attestation module: looks the module up by its name, calls
 * attest and reads androidId and widevineId. The caller applies @Config(shadows = ShadowMediaDrm.class).
 */
public final class AttestStart {
   private AttestStart() {
   }

   public static void run(Context context, PrintStream out) throws Exception {
      AndroidKeyStoreStandIn.install();
      try {
         // A phone has an ANDROID_ID: 64 random bits in hex
         Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
               String.format("%016x", new SecureRandom().nextLong()));
         AttestModule module = new AttestModule();
         module.context = context;
         ModuleSpec definition = module.definition();
         // The definition is keyed by its own name and looked up as TrickleAttest, so a module
         // declaring any other name gives null here.
         ModuleSpec spec = Map.of(definition.name(), definition).get("TrickleAttest");

         // attest takes the 32-byte SHA-256 digest base64-encoded without line breaks.
         byte[] hash = MessageDigest.getInstance("SHA-256").digest("example request".getBytes(StandardCharsets.UTF_8));
         // The answer is the chain as a list of base64 DER strings, which is why each one is
         // decoded and parsed below.
         List<?> chain = (List<?>) spec.asyncFunctions().get("attest").call(Base64.encodeToString(hash, Base64.NO_WRAP));
         out.println("attest: " + chain.size() + " certificates");
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         for (Object certificate : chain) {
            byte[] der = Base64.decode((String) certificate, Base64.NO_WRAP);
            X509Certificate parsed = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der));
            out.println("  " + parsed.getSubjectX500Principal().getName() + " (" + der.length + " bytes DER)");
         }
         out.println("androidId: " + spec.properties().get("androidId").get());
         out.println("widevineId: " + spec.properties().get("widevineId").get());
      } finally {
         AndroidKeyStoreStandIn.uninstall();
      }
   }
}
