/*
 * Holds one cached size, stored in a CacheEntry by request.
 */
package unnamed;

/**
 * A cached size.
 */
public final class CacheValue {
   public final SizeSpec spec;

   public CacheValue(SizeSpec spec) {
      this.spec = spec;
   }
}
