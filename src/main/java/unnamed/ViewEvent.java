package unnamed;

/**
 * An event a ViewListener hears.
 */
public interface ViewEvent {
}
