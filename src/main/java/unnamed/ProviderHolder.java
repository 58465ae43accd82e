package unnamed;

/**
 * Gives what a viewport is made over.
 */
public interface ProviderHolder {
   Object provide();
}
