/*
 * Runs one of many unrelated jobs, chosen by the mode given at construction. Modes 0 and 1 pass a
 * Result through, 2 adds a type entry to a builder, 3 to 5 change shared Flags, 6 returns a key
 * attestation certificate chain, 7 reads the DRM device id, 8 tests a type name, and 11 and any
 * other value set update overrides. Most modes take an Object[] of arguments and return Unit.
 * Every Throwable raised inside is rethrown unchanged.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.updates.UpdatesModule;
import expo.modules.updates.reloadscreen.ReloadScreenOptions;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchingModuleCallback implements Function1 {
   /**
    * Set once at construction; it picks the branch of invoke for every call, and any value outside
    * 0 to 11 takes the default branch.
    */
   public final int mode;

   public SwitchingModuleCallback(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         Object result;
         switch (this.mode) {
            case 0:
               // The cast only checks the type: a non-Result input fails with ClassCastException,
               // while null passes through as the result.
               result = (Result) input;
               break;
            case 1:
               result = (Result) input;
               break;
            case 2: {
               Builder builder = (Builder) input;
               String type = "java/util/".concat("Spliterator");
               Element qualifier = Constants.DEFAULT;
               builder.add(type, new Element[]{qualifier, qualifier});
               result = Unit.INSTANCE;
               break;
            }
            // In cases 3, 4, 5, 7 and 10, getClass on the cast input is a null check: a null array
            // throws NullPointerException and a non-array throws ClassCastException.
            case 3:
               ((Object[]) input).getClass();
               // Flags fields are static, so this change is visible outside this callback
               // instance.
               Flags.pending = true;
               result = Unit.INSTANCE;
               break;
            case 4:
               ((Object[]) input).getClass();
               Flags.active = false;
               result = Unit.INSTANCE;
               break;
            case 5:
               ((Object[]) input).getClass();
               Flags.active = false;
               result = Unit.INSTANCE;
               break;
            case 6: {
               // Key attestation: the certificate chain of a fresh key bound to the given challenge
               Object[] args = (Object[]) input;
               args.getClass();
               // The challenge must decode to exactly 32 bytes, for example a SHA-256 digest;
               // otherwise ERR_ATTEST "hash" is thrown before any key exists.
               byte[] challenge = Base64.decode((String) args[0], Base64.NO_WRAP);
               if (challenge.length != 32) {
                  throw new CodedError("ERR_ATTEST", "hash", null);
               }

               // A random UUID gives each call its own alias, so repeated calls create distinct
               // keys.
               String alias = "example-app-" + UUID.randomUUID();
               KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
               // The AndroidKeyStore has to be loaded with a null parameter before
               // getCertificateChain and deleteEntry can be used on it.
               keyStore.load(null);

               Certificate[] chain;
               try {
                  // A P-256 signing key whose attestation certificate carries the challenge.
                  KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests(new String[]{"SHA-256"}).setAttestationChallenge(challenge).build();
                  spec.getClass();

                  KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                  generator.initialize(spec);
                  generator.generateKeyPair();
                  // The chain is read back by alias, with the new key's own certificate first and
                  // its issuers after it.
                  chain = keyStore.getCertificateChain(alias);
                  if (chain == null) {
                     throw new CodedError("ERR_ATTEST", "no chain", null);
                  }

                  ArrayList certificates = new ArrayList(chain.length);
                  int count = chain.length;

                  for (int i = 0; i < count; ++i) {
                     // Each certificate is DER-encoded and then Base64-encoded without line
                     // breaks, so a chain of 3 certificates yields 3 strings in the same order.
                     certificates.add(Base64.encodeToString(chain[i].getEncoded(), Base64.NO_WRAP));
                  }

                  result = certificates;
                  return result;
               } catch (CodedException e) {
                  throw e;
               } catch (Exception e) {
                  String message = e.getMessage();
                  if (message == null) {
                     message = "keystore";
                  }

                  throw new CodedError("ERR_ATTEST", message, e);
               } finally {
                  try {
                     keyStore.deleteEntry(alias);
                  } catch (Exception e) {
                  }
               }
            }
            case 7: {
               ((Object[]) input).getClass();
               String deviceId = "";
               MediaDrm drm = null;
               try {
                  // Widevine DRM scheme
                  drm = new MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"));
                  byte[] uniqueId = drm.getPropertyByteArray("deviceUniqueId");
                  // A null id throws NullPointerException here, which the catch below absorbs.
                  uniqueId.getClass();
                  deviceId = HexUtils.join(uniqueId, "", DrmProperties.BYTE_FORMAT, 30);
               } catch (Exception e) {
                  // the id stays empty when it cannot be read
               } finally {
                  try {
                     // release runs whenever the MediaDrm was created, even after a failed read,
                     // and any error from release is ignored.
                     if (drm != null) {
                        if (Build.VERSION.SDK_INT >= 28) {
                           drm.release();
                        } else {
                           drm.release();
                        }
                     }
                  } catch (Exception e) {
                  }
               }
               result = deviceId;
               break;
            }
            case 8: {
               TypeName name = (TypeName) input;
               // The result is false for the EXCLUDED name and true for any other name; for a null
               // name, reportNullArgument is called and the result stays null.
               Boolean notExcluded = null;
               if (name != null) {
                  if (name.equals(TypeConstants.EXCLUDED)) {
                     notExcluded = false;
                  } else {
                     notExcluded = true;
                  }
               } else {
                  Preconditions.reportNullArgument("Argument for @NotNull parameter 'name' of kotlin/reflect/jvm/internal/impl/types/TypeSubstitutor$1.invoke must not be null");
               }

               result = notExcluded;
               break;
            }
            case 9: {
               Object[] args = (Object[]) input;
               args.getClass();
               ReloadScreenOptions options = (ReloadScreenOptions) args[0];
               result = Unit.INSTANCE;
               break;
            }
            case 10:
               ((Object[]) input).getClass();
               result = Unit.INSTANCE;
               break;
            case 11: {
               Object[] args = (Object[]) input;
               args.getClass();
               UpdatesModule.UpdatesConfigurationOverrideParam param = (UpdatesModule.UpdatesConfigurationOverrideParam) args[0];
               UpdatesOverrideStore store = UpdatesRegistry.getStore();
               UpdatesConfigurationOverride override;
               // A null parameter goes to the store as a null override instead of being converted.
               if (param != null) {
                  override = param.toUpdatesConfigurationOverride();
               } else {
                  override = null;
               }

               store.setConfigurationOverride(override);
               result = Unit.INSTANCE;
               break;
            }
            default: {
               Object[] args = (Object[]) input;
               args.getClass();
               // The map is passed to the shared store's setOverrides as it is; a first argument
               // that is not a Map throws ClassCastException.
               Map map = (Map) args[0];
               UpdatesRegistry.getStore().setOverrides(map);
               result = Unit.INSTANCE;
            }
         }

         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged, as invoke cannot declare them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
