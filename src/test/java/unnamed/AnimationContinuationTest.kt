/*
 * Tests AnimationContinuation, run to its end in one call with a completion that does nothing.
 * Variant 0 animates an AnimatedValue and chooses MotionSpecs.increasing or decreasing by
 * direction. Variant 1 scrolls an AnimatedScrollState and cancels and clears its job and pending
 * value only when the target is 0.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test

class AnimationContinuationTest {
    private val done = Continuation<Any?>(EmptyCoroutineContext) {}
    private val scope = CoroutineScope(EmptyCoroutineContext)

    /**
     * invoke answers Unit when the block finishes without suspending, which is what the tests
     * check for.
     */
    private fun run(target: Any, to: Float, variant: Int) =
        AnimationContinuation(target, to, done, variant).invoke(scope, done)

    @Test
    fun animatesToTargetWithSpecOfDirection() {
        val value = AnimatedValue(0.3f)
        assertEquals(Unit, run(value, 1f, 0))
        assertEquals(1f, value.current(), 0f)
        assertSame(MotionSpecs.increasing, value.spec)
        run(value, 0.5f, 0)
        assertEquals(0.5f, value.current(), 0f)
        assertSame(MotionSpecs.decreasing, value.spec)
    }

    @Test
    fun scrollToZeroFollowsEachFrameThenCancelsJob() {
        val state = AnimatedScrollState(AnimatedValue(8f))
        val job = Job()
        state.job = job
        state.pending = 3f
        state.offset = 8f
        // Moving the offset from 8 to 0 is a decrease, so the decreasing spec is expected.
        assertEquals(Unit, run(state, 0f, 1))
        assertEquals(0f, state.offset, 0f)
        assertSame(MotionSpecs.decreasing, state.animatable!!.spec)
        assertTrue(job.isCancelled)
        assertNull(state.job)
        assertNull(state.pending)
    }

    @Test
    fun scrollElsewhereKeepsJob() {
        val state = AnimatedScrollState(AnimatedValue(0f))
        state.job = Job()
        state.pending = 3f
        run(state, 4f, 1)
        assertEquals(4f, state.offset, 0f)
        assertFalse(state.job!!.isCancelled)
        assertEquals(3f, state.pending)
    }

    @Test
    fun scrollWithoutAnimatableEndsAtOnce() {
        // With no animatable, the offset jumps to the target and the job is left running.
        val state = AnimatedScrollState(null)
        state.job = Job()
        assertEquals(Unit, run(state, 0f, 1))
        assertFalse(state.job!!.isCancelled)
        assertEquals(0f, state.offset, 0f)
    }
}
