package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The app's native packages.
 */
public final class PackageLoader {
   /** A native package: makes the application lifecycle listeners it needs. */
   public interface AppPackage {
      List<LifecycleListener> createApplicationLifecycleListeners(Context context);
   }

   private PackageLoader() {
   }

   /** The updates package, whose one listener carries the context the updates service runs in. */
   public static List<AppPackage> loadPackages() {
      return Collections.singletonList(
            context -> Collections.singletonList(new LifecycleListener(context)));
   }
}
