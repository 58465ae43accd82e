// Stand-in for React Native's ReactNativeFeatureFlagsCxxInterop: where the feature-flag override is set.
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
   private static Object provider;

   private ReactNativeFeatureFlagsCxxInterop() {
   }

   /** Keeps the provider whose values override the default feature flags. */
   public static void override(Object provider) {
      ReactNativeFeatureFlagsCxxInterop.provider = provider;
   }

   /** The provider last given to override, or null. */
   public static Object getOverride() {
      return provider;
   }
}
