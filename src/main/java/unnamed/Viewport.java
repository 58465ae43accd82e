package unnamed;

/**
 * A viewport made by a ViewportFactory.
 */
public interface Viewport {
}
