package unnamed;

/** A result handed to modes 0 and 1 of SwitchingModuleCallback, which pass it through. */
public final class Result {
}
