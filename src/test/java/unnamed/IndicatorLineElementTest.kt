/*
 * Checks IndicatorLineElement, which builds an IndicatorLineNode with create and later copies its
 * settings into that node with update. Each test starts from a fresh node and reads its fields and
 * its count of draw requests. The assertions fix which changes update copies and how often it asks
 * for a redraw.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class IndicatorLineElementTest {
    private val source = InteractionChannel()
    private val colors = FieldColors(1, 2)

    private fun element(enabled: Boolean = true, error: Boolean = false, from: InteractionChannel = source,
                        shape: FieldShape? = null) = IndicatorLineElement(enabled, error, from, colors, shape)

    @Test
    fun updateCopiesChangesAndRedrawsOnce() {
        val node = element().create() as IndicatorLineNode
        element(enabled = false, error = true).update(node)
        assertFalse(node.enabled)
        assertTrue(node.isError)
        assertEquals(1, node.drawRequests)
        // Repeating the same values must leave drawRequests at 1, because update only redraws when
        // some value differs.
        element(enabled = false, error = true).update(node)
        assertEquals(1, node.drawRequests)
    }

    @Test
    fun newSourceReplacesFocusJob() {
        val node = element().create() as IndicatorLineNode
        val other = InteractionChannel()
        element(from = other).update(node)
        val first = node.focusJob!!
        element().update(node)
        assertTrue(first.isCancelled)
        // The emission on the replaced channel must not reach the node, because the job listening
        // to that channel was cancelled.
        other.focus.tryEmit(true)
        assertFalse(node.focused)
        source.focus.tryEmit(true)
        assertTrue(node.focused)
        assertEquals(1, node.drawRequests)
    }

    @Test
    fun newShapeClearsDrawCacheAndThicknessesAreReset() {
        val node = element().create() as IndicatorLineNode
        node.drawCache.drawn = "line"
        node.focusedThickness = 5f
        node.unfocusedThickness = 5f
        element(shape = FieldShape(4f)).update(node)
        assertNull(node.drawCache.drawn)
        assertEquals(FieldShape(4f), node.textFieldShape)
        // Thicknesses return to the element's defaults, 2 focused and 1 unfocused, which toString
        // shows as 2.0.dp and 1.0.dp.
        assertEquals(2f, node.focusedThickness, 0f)
        assertEquals(1f, node.unfocusedThickness, 0f)
        assertEquals(1, node.drawRequests)
    }

    @Test
    fun equalsHashCodeAndToString() {
        assertEquals(element(), element())
        assertEquals(element().hashCode(), element().hashCode())
        assertNotEquals(element(), element(from = InteractionChannel()))
        assertEquals("IndicatorLineElement(enabled=true, isError=false, interactionSource=$source, " +
            "colors=$colors, textFieldShape=null, focusedIndicatorLineThickness=2.0.dp, " +
            "unfocusedIndicatorLineThickness=1.0.dp)", element().toString())
    }
}
