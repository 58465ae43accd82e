package unnamed;

/**
 * The type ReflectionRegistrar binds and registers.
 */
public interface Registered {
}
