package unnamed;

/**
 * A key a size cache is kept under.
 */
public interface Key {
}
