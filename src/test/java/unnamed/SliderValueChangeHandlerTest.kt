/*
 * Checks that SliderValueChangeHandler clamps its input to the range 0 to 10 before writing it to
 * the holder and the state and sending it in a SliderValueChangedEvent.
 */
package unnamed

import expo.modules.ui.SliderValueChangedEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class SliderValueChangeHandlerTest {
    /** Sends [input] through a 0..10 handler; answers the holder's, the state's and the event's value. */
    private fun send(input: Float): List<Float> {
        val holder = ValueHolder(0f)
        val state = SliderState(0f)
        val events = mutableListOf<Float>()
        SliderValueChangeHandler(0f, 10f, state, { e: SliderValueChangedEvent -> events.add(e.value) }, holder, 0)
            .invoke(input)
        return listOf(holder.floatValue, state.value) + events
    }

    @Test
    fun clampedValueReachesHolderStateAndCallback() {
        assertEquals(listOf(4f, 4f, 4f), send(4f))
        // -3 becomes 0 and 12 becomes 10 in all three places.
        assertEquals(listOf(0f, 0f, 0f), send(-3f))
        assertEquals(listOf(10f, 10f, 10f), send(12f))
    }
}
