package unnamed;

/**
 * The feature mode start-up resolved.
 */
public final class FeatureModeHolder {
   public static FeatureMode mode = FeatureMode.STABLE;

   private FeatureModeHolder() {
   }
}
