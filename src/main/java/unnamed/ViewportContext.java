package unnamed;

/**
 * A context handed to a ViewportFactory.
 */
public interface ViewportContext {
}
