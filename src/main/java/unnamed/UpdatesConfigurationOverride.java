package unnamed;

import java.util.Map;

/** The updates service's configuration override: where updates come from and the headers sent. */
public record UpdatesConfigurationOverride(String updateUrl, Map<String, String> requestHeaders) {
}
