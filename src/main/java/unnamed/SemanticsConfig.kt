package unnamed

/** The semantics settings of a node. */
class SemanticsConfig {
    var mergingDescendants = false
    var clearingSemantics = false
}

/** Something that answers its semantics configuration. */
interface SemanticsSource {
    fun semanticsConfiguration(): SemanticsConfig
}

/** Semantics node whose [properties] fill in its configuration. */
class ClearingSemanticsNode(
    val mergeDescendants: Boolean,
    val isClearingSemantics: Boolean,
    var properties: (SemanticsConfig) -> Unit
) : ModifierNodeBase()
