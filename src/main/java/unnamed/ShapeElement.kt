/*
 * Concrete shape element that adds a blend mode and a shape function to the shared properties,
 * creates ShapeNode instances from all of them and updates existing nodes in place.
 */
package unnamed

internal class ShapeElement(
    override val radius: Float,
    override val strokeWidth: Float,
    override val alpha: Float,
    override val color: Long,
    override val outlineColor: Long,
    val blendMode: BlendMode,
    override val startBrush: Brush,
    override val endBrush: Brush,
    val shape: Function1<*, *>
) : BaseShapeElement<ShapeNode>() {
    override fun create(): ModifierNodeBase = ShapeNode(radius, strokeWidth, alpha, color, outlineColor, blendMode, startBrush, endBrush, shape)

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (other !is ShapeElement) return false
        // Both are compared by identity, so a newly created but equivalent lambda or blend mode
        // makes two elements unequal.
        return blendMode === other.blendMode && shape === other.shape
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + blendMode.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }

    override fun update(node: ModifierNodeBase) {
        // The cast throws ClassCastException if the node was not created as a ShapeNode.
        val shapeNode = node as ShapeNode
        updateNode(shapeNode)
        // blendMode and shape are always reassigned together, and the delegate is invalidated
        // whenever either reference differs.
        if (shapeNode.blendMode !== blendMode || shapeNode.shape !== shape) {
            shapeNode.blendMode = blendMode
            shapeNode.shape = shape
            shapeNode.delegate.invalidate()
        }
    }

}
