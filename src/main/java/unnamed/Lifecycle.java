package unnamed;

/**
 * Set up by the resolver built on it.
 */
public interface Lifecycle {
   void init();
}
