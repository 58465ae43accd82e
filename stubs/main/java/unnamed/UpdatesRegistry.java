// Stand-in for Expo Updates' updates service: keeps the context it was created with and marks itself started; it asks no update server.
package unnamed;

import android.content.Context;

/**
 * The updates service stand-in and the overrides store it reads.
 */
public final class UpdatesRegistry {
   private static final UpdatesOverrideStore store = new UpdatesOverrideStore();
   private static UpdatesRegistry instance;
   // The context the service runs in, and whether it runs under the developer tools
   public Context context;
   public boolean developerSupport;
   public boolean started;

   private UpdatesRegistry() {
   }

   public static UpdatesOverrideStore getStore() {
      return store;
   }

   /** Creates the app's updates service on the first call; later calls keep it. */
   public static void initialize(Context context, boolean developerSupport) {
      if (instance == null) {
         instance = new UpdatesRegistry();
         instance.context = context;
         instance.developerSupport = developerSupport;
      }
   }

   /** The service initialize created. */
   public static UpdatesRegistry get() {
      return instance;
   }

   public void start() {
      started = true;
   }
}
