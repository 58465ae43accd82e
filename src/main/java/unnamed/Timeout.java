package unnamed;

/**
 * A timeout handed to a ViewportFactory.
 */
public interface Timeout {
}
