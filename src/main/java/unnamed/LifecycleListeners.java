package unnamed;

import java.util.List;

/**
 * The application lifecycle listeners, built once from the app's packages.
 */
public final class LifecycleListeners {
   // null until start-up or a configuration change builds them
   public static List<LifecycleListener> cached;

   private LifecycleListeners() {
   }
}
