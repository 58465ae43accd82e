package unnamed;

/**
 * Takes a value for a target.
 */
public interface Registrar {
   void accept(Object value, Object target);
}
