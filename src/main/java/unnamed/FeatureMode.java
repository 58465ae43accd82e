package unnamed;

/**
 * The React Native feature level the app runs with; MainApplication picks the flag override by
 * declaration order.
 */
public enum FeatureMode {
   STABLE,
   CANARY,
   EXPERIMENTAL
}
