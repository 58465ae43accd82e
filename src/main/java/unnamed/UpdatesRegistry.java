package unnamed;

/**
 * The app's updates service and the overrides store it reads.
 */
public final class UpdatesRegistry {
   private static final UpdatesOverrideStore store = new UpdatesOverrideStore();

   private UpdatesRegistry() {
   }

   public static UpdatesOverrideStore getStore() {
      return store;
   }
}
