package unnamed

/** A fill made of one or more colours. */
data class Brush(val colors: List<Long>)

/** How a shape's colours blend with what is below, by mode number. */
class BlendMode(val mode: Int)

/** Counts the invalidations of one derived part, each asking for it to be rebuilt. */
class Invalidation {
    var count = 0
        private set

    fun invalidate() {
        count++
    }
}

/** The node of a shape element: the drawn fields and the parts built from them. */
abstract class BaseShapeNode(
    var radius: Float,
    var strokeWidth: Float,
    var alpha: Float,
    var color: Long,
    var outlineColor: Long,
    var startBrush: Brush,
    var endBrush: Brush
) : ModifierNodeBase() {
    val colorPart = Invalidation()
    val shapePart = Invalidation()
    val outlinePart = Invalidation()

    fun invalidateColor() = colorPart.invalidate()

    fun invalidateShape() = shapePart.invalidate()

    fun invalidateOutline() = outlinePart.invalidate()
}

class ShapeNode(
    radius: Float,
    strokeWidth: Float,
    alpha: Float,
    color: Long,
    outlineColor: Long,
    var blendMode: BlendMode,
    startBrush: Brush,
    endBrush: Brush,
    var shape: Function1<*, *>
) : BaseShapeNode(radius, strokeWidth, alpha, color, outlineColor, startBrush, endBrush) {
    /** The drawing delegate, rebuilt when the blend mode or shape changes. */
    val delegate = Invalidation()
}
