package unnamed

/** A value made by its initializer on first use and kept. */
class LazyValue(initializer: () -> Any) : Lazy<Any> by lazy(initializer)
