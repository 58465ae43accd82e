/*
 * Holds the shared drawing properties of a shape modifier element and copies them onto a
 * BaseShapeNode, invalidating only what each changed property affects. equals and hashCode cover
 * the same seven properties, and ShapeElement extends both with its own fields.
 */
package unnamed

internal abstract class BaseShapeElement<N : BaseShapeNode> : ModifierElement() {
    abstract val radius: Float
    abstract val strokeWidth: Float
    abstract val alpha: Float
    abstract val color: Long
    abstract val outlineColor: Long
    abstract val startBrush: Brush
    abstract val endBrush: Brush

    /**
     * Color changes only trigger invalidateColor, while brush and radius changes trigger
     * invalidateShape, and strokeWidth and alpha changes trigger both outline and shape
     * invalidation. When several properties change in one call, the same invalidation can run more
     * than once.
     */
    fun updateNode(node: BaseShapeNode) {
        if (node.color != color) {
            node.color = color
            node.invalidateColor()
        }
        if (node.outlineColor != outlineColor) {
            node.outlineColor = outlineColor
            node.invalidateColor()
        }
        if (node.startBrush != startBrush) {
            node.startBrush = startBrush
            node.invalidateShape()
        }
        if (node.endBrush != endBrush) {
            node.endBrush = endBrush
            node.invalidateShape()
        }
        if (node.radius != radius) {
            node.radius = radius
            node.invalidateShape()
        }
        if (node.strokeWidth != strokeWidth) {
            node.strokeWidth = strokeWidth
            node.invalidateOutline()
            node.invalidateShape()
        }
        if (node.alpha != alpha) {
            node.alpha = alpha
            node.invalidateOutline()
            node.invalidateShape()
        }
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // Any BaseShapeElement subclass can compare equal at this level, and a subclass's own
        // equals adds its extra checks.
        if (other !is BaseShapeElement<*>) return false
        return color == other.color &&
            outlineColor == other.outlineColor &&
            startBrush == other.startBrush &&
            endBrush == other.endBrush &&
            radius == other.radius &&
            strokeWidth == other.strokeWidth &&
            alpha == other.alpha
    }

    override fun hashCode(): kotlin.Int {
        var hash = HashUtils.combine(color.hashCode() * 31, 31, outlineColor)
        hash = (startBrush.hashCode() + hash) * 31
        hash = (endBrush.hashCode() + hash) * 31
        hash = HashUtils.combine(hash, 31, radius)
        hash = HashUtils.combine(hash, 31, strokeWidth)
        return alpha.hashCode() + hash
    }
}
