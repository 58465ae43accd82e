package unnamed

/** An element of a modifier chain: creates its node and brings a reused node up to date. */
abstract class ModifierElement {
    abstract fun create(): ModifierNodeBase

    abstract fun update(node: ModifierNodeBase)
}

/** A node an element creates and updates. */
abstract class ModifierNodeBase
