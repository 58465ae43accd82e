package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One key's cached values per request, filled by its owner.
 */
public final class CacheEntry {
   public final Map<SizeSpec, CacheValue> entries = new HashMap<>();

   public CacheValue lookup(SizeSpec request) {
      return entries.get(request);
   }
}
