/*
 * A modifier element whose semantics configuration clears descendant semantics without merging
 * them, with the rest filled in by the initializer lambda. update only swaps in the new lambda,
 * and equality and hashing depend on the lambda alone.
 */
package unnamed

class SemanticsModifierNodeElement(
    val initializer: (SemanticsConfig) -> Unit
) : ModifierElement(), SemanticsSource {
    override fun semanticsConfiguration() = SemanticsConfig().apply {
        mergingDescendants = false
        clearingSemantics = true
        // The initializer runs after both flags are set, so it can override them.
        initializer(this)
    }

    override fun create(): ModifierNodeBase = ClearingSemanticsNode(false, true, initializer)

    override fun update(node: ModifierNodeBase) {
        (node as ClearingSemanticsNode).properties = initializer
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SemanticsModifierNodeElement) {
            return false
        }

        // The lambda is compared by identity: a new lambda instance makes the elements unequal,
        // which leads to update.
        if (!(initializer === other.initializer)) {
            return false
        }

        return true
    }

    override fun hashCode() = initializer.hashCode()
}
