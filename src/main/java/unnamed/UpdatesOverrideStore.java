package unnamed;

/**
 * The overrides the JavaScript side sets for the updates service.
 */
public final class UpdatesOverrideStore {
}
