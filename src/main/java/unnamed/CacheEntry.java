package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One key's cached values per request, filled by its owner.
 */
public final class CacheEntry {
   public final Map<Size2, CacheValue> entries = new HashMap<>();

   public CacheValue lookup(Size2 request) {
      return entries.get(request);
   }
}
