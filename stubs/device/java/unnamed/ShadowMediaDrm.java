// Stand-in for a device's Widevine DRM module: a MediaDrm shadow answering the device unique id.
package unnamed;

import android.media.MediaDrm;

import java.security.SecureRandom;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Applied with @Config(shadows = ShadowMediaDrm.class); the id is made once per stand-in device. */
@Implements(MediaDrm.class)
public class ShadowMediaDrm {
   private static final byte[] deviceUniqueId = new byte[32];

   static {
      new SecureRandom().nextBytes(deviceUniqueId);
   }

   @Implementation
   protected void __constructor__(UUID scheme) {
   }

   @Implementation
   protected byte[] getPropertyByteArray(String name) {
      return "deviceUniqueId".equals(name) ? deviceUniqueId.clone() : null;
   }
}
