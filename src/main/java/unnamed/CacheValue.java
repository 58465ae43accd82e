package unnamed;

/**
 * A cached size.
 */
public final class CacheValue {
   public final Size2 spec;

   public CacheValue(Size2 spec) {
      this.spec = spec;
   }
}
