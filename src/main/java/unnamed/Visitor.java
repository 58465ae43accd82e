package unnamed;

/**
 * The target a registrar is handed.
 */
public interface Visitor {
}
