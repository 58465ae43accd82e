package unnamed;

/** An element added with a type name to a Builder. */
public final class Element {
}
