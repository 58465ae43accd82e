package unnamed;

/** A promise an async function's body may take as its last argument to answer JavaScript. */
public interface ModulePromise {
}
