/*
 * Checks that ShapeElement.update copies every argument into a ShapeNode and invalidates only the
 * node parts that depend on what changed, counted on colorPart, shapePart, outlinePart and
 * delegate. Brushes compare by their colour lists, while BlendMode and the shape lambda compare by
 * instance.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class ShapeElementTest {
    private val red = Brush(listOf(0xFFFF0000))
    private val blue = Brush(listOf(0xFF0000FF))
    private val mode = BlendMode(3)
    private val shape: (Any?) -> Any? = { it }

    private fun element(
        radius: Float = 4f, stroke: Float = 1f, alpha: Float = 1f, color: Long = 1, outline: Long = 2,
        blend: BlendMode = mode, start: Brush = red, end: Brush = blue, lambda: Function1<*, *> = shape
    ) = ShapeElement(radius, stroke, alpha, color, outline, blend, start, end, lambda)

    /** Updates a fresh node to [changed]; answers the colour, shape, outline and delegate invalidations. */
    private fun invalidations(changed: ShapeElement): List<Int> {
        val node = element().create() as ShapeNode
        changed.update(node)
        // Rebuilding an element from the node's fields must equal changed, which shows that update
        // copied all nine values.
        assertEquals(changed, ShapeElement(node.radius, node.strokeWidth, node.alpha, node.color,
            node.outlineColor, node.blendMode, node.startBrush, node.endBrush, node.shape))
        return listOf(node.colorPart.count, node.shapePart.count, node.outlinePart.count, node.delegate.count)
    }

    @Test
    fun updateCopiesChangedFieldsAndInvalidatesDependents() {
        assertEquals(listOf(0, 0, 0, 0), invalidations(element()))
        assertEquals(listOf(1, 0, 0, 0), invalidations(element(color = 5)))
        // The colour and the outline colour each invalidate colorPart once, so changing both
        // counts 2.
        assertEquals(listOf(2, 0, 0, 0), invalidations(element(color = 5, outline = 6)))
        assertEquals(listOf(0, 1, 0, 0), invalidations(element(start = blue)))
        assertEquals(listOf(0, 1, 0, 0), invalidations(element(end = red)))
        assertEquals(listOf(0, 1, 0, 0), invalidations(element(radius = 8f)))
        // Stroke width and alpha also reach outlinePart; radius and brushes touch only shapePart.
        assertEquals(listOf(0, 1, 1, 0), invalidations(element(stroke = 2f)))
        assertEquals(listOf(0, 1, 1, 0), invalidations(element(alpha = 0.5f)))
        // A new BlendMode with the same number still counts as a change, as does a new lambda, and
        // each invalidates only the delegate.
        assertEquals(listOf(0, 0, 0, 1), invalidations(element(blend = BlendMode(3))))
        assertEquals(listOf(0, 0, 0, 1), invalidations(element(lambda = { x: Any? -> x })))
    }

    @Test
    fun equalElementsHashEqually() {
        assertEquals(element(start = Brush(listOf(0xFFFF0000))), element())
        assertEquals(element().hashCode(), element(start = Brush(listOf(0xFFFF0000))).hashCode())
        assertNotEquals(element(), element(radius = 5f))
        assertNotEquals(element(), element(blend = BlendMode(3)))
    }
}
