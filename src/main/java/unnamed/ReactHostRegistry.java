package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The packages the application's React host is built with, loaded on first use.
 */
public final class ReactHostRegistry {
   public static final Lazy<List<PackageLoader.AppPackage>> lazyPackages =
         LazyKt.lazy(PackageLoader::loadPackages);

   private ReactHostRegistry() {
   }
}
