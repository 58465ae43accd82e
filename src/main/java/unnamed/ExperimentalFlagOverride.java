package unnamed;

/**
 * The React Native feature-flag override for the canary (variant 0) and experimental (variant 1)
 * levels.
 */
public final class ExperimentalFlagOverride {
   public final int variant;

   public ExperimentalFlagOverride(int variant) {
      this.variant = variant;
   }
}
