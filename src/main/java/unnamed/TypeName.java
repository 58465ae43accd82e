package unnamed;

/** A type's name; two are equal when their names are. */
public record TypeName(String name) {
}
