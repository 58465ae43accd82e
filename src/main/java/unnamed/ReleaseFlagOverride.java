package unnamed;

/**
 * The React Native feature-flag override for the stable release level.
 */
public final class ReleaseFlagOverride {
   public final int variant;

   public ReleaseFlagOverride(int variant) {
      this.variant = variant;
   }
}
