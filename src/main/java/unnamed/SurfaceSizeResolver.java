/*
 * Answers size queries from a shared CacheHolder: getSize goes from key to cache entry to the
 * request's value and turns its spec into a Size, returning null when either lookup misses, while
 * getKeys returns a copy of an entry's keys.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SurfaceSizeResolver implements SizeResolver {
   public final CacheHolder cache;

   public SurfaceSizeResolver(CacheHolder cache, Lifecycle lifecycle) {
      this.cache = cache;
      lifecycle.init();
   }

   @Override
   public final Size getSize(SizeSpec request, Key key) {
      CacheHolder cache = this.cache;
      // The getClass calls are null checks, so a null cache or request throws NullPointerException
      // before any lookup.
      cache.getClass();
      request.getClass();
      CacheEntry entry = cache.lookup(key);
      if (entry != null) {
         CacheValue value = entry.lookup(request);
         if (value != null) {
            return value.spec.toSize();
         }
      }

      return null;
   }

   @Override
   public final List getKeys(Key key) {
      CacheHolder cache = this.cache;
      cache.getClass();
      CacheEntry entry = cache.lookup(key);
      return (List)(entry != null ? new ArrayList(entry.entries.keySet()) : CollectionsKt.emptyList());
   }
}
