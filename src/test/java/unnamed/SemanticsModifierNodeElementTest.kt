/*
 * Checks that SemanticsModifierNodeElement builds a configuration that clears semantics before
 * running its initializer, and that it gives the same initializer to the ClearingSemanticsNode it
 * creates and updates. Elements compare equal only when they hold the same lambda instance.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class SemanticsModifierNodeElementTest {
    @Test
    fun configurationClearsThenAppliesInitializer() {
        val element = SemanticsModifierNodeElement { it.mergingDescendants = true }
        val config = element.semanticsConfiguration()
        assertTrue(config.mergingDescendants)
        assertTrue(config.clearingSemantics)
        // An empty initializer leaves mergingDescendants false, so the true above comes from the
        // initializer alone.
        assertFalse(SemanticsModifierNodeElement {}.semanticsConfiguration().mergingDescendants)
    }

    @Test
    fun nodeTakesInitializerAndEqualityIsByIdentity() {
        val first: (SemanticsConfig) -> Unit = {}
        val second: (SemanticsConfig) -> Unit = { it.clearingSemantics = false }
        val node = SemanticsModifierNodeElement(first).create() as ClearingSemanticsNode
        assertFalse(node.mergeDescendants)
        assertTrue(node.isClearingSemantics)
        assertSame(first, node.properties)
        SemanticsModifierNodeElement(second).update(node)
        assertSame(second, node.properties)
        assertEquals(SemanticsModifierNodeElement(first), SemanticsModifierNodeElement(first))
        assertEquals(SemanticsModifierNodeElement(first).hashCode(), SemanticsModifierNodeElement(first).hashCode())
        assertNotEquals(SemanticsModifierNodeElement(first), SemanticsModifierNodeElement(second))
    }
}
