package unnamed;

import com.facebook.soloader.SoLoader;

/**
 * Loads the app's native modules once SoLoader is initialised.
 */
public final class ReactBootstrap {
   private ReactBootstrap() {
   }

   public static void start() {
      SoLoader.loadLibrary("appmodules");
   }
}
