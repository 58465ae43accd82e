package unnamed;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;

/**
 * The launch-screen flags: MainActivity's splash reads them and the JavaScript side's calls set
 * them.
 */
public final class Flags {
   // Set when the JavaScript side asks to keep the launch screen after the content appears
   public static boolean pending;
   // While true, the launch screen stays and the content's first draw is held back
   public static boolean active = true;
   // Read by MainActivity before it installs the launch screen
   public static boolean enabled = true;
   // Ends the launch screen once the React content has appeared, unless pending asks to keep it
   public static final ReactMarker.MarkerListener contentAppearedListener = (name, tag, instanceKey) -> {
      if (name == ReactMarkerConstants.CONTENT_APPEARED && !pending) {
         active = false;
      }
   };

   private Flags() {
   }
}
