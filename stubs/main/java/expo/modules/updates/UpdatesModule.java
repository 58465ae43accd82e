// Stand-in for Expo's UpdatesModule: only the configuration-override parameter JavaScript passes.
package expo.modules.updates;

import java.util.Map;

import unnamed.UpdatesConfigurationOverride;

public final class UpdatesModule {
   private UpdatesModule() {
   }

   /** The configuration override as JavaScript sends it: the update URL and request headers. */
   public record UpdatesConfigurationOverrideParam(String updateUrl, Map<String, String> requestHeaders) {
      public UpdatesConfigurationOverride toUpdatesConfigurationOverride() {
         return new UpdatesConfigurationOverride(updateUrl, requestHeaders);
      }
   }
}
