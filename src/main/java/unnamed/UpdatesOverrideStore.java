package unnamed;

import java.util.Map;

/**
 * The overrides the JavaScript side sets for the updates service.
 */
public final class UpdatesOverrideStore {
   // Null when no configuration override is set
   private UpdatesConfigurationOverride configurationOverride;
   private Map overrides;

   public UpdatesConfigurationOverride getConfigurationOverride() {
      return configurationOverride;
   }

   public void setConfigurationOverride(UpdatesConfigurationOverride configurationOverride) {
      this.configurationOverride = configurationOverride;
   }

   public Map getOverrides() {
      return overrides;
   }

   public void setOverrides(Map overrides) {
      this.overrides = overrides;
   }
}
