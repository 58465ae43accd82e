package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The size cache: an entry per key, filled by its owner.
 */
public final class CacheHolder {
   public final Map<Key, CacheEntry> entries = new HashMap<>();

   public CacheEntry lookup(Key key) {
      return entries.get(key);
   }
}
