package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/** How an animation moves: the number of frames it takes to reach its target. */
class MotionSpec(val frames: Int)

object MotionSpecs {
    val increasing = MotionSpec(8)
    val decreasing = MotionSpec(4)
}

/**
 * A value that animates to a target. There is no frame clock: [animateTo] steps the value to the
 * target itself, one frame per step, calling the per-frame block after each.
 */
class AnimatedValue(private var value: Float) {
    /** The spec of the latest animation. */
    var spec: MotionSpec? = null
        private set

    fun current(): Float = value

    companion object {
        /**
         * Animates [animatable] to [target] in [spec]'s frames. A null [initialVelocity] or [block]
         * is the default the [mask] bits mark (no velocity is kept here; no per-frame block). Never
         * suspends, so [continuation] is not resumed and the answer is Unit.
         */
        @JvmStatic
        fun animateTo(
            animatable: AnimatedValue,
            target: Float,
            spec: MotionSpec,
            initialVelocity: Float?,
            block: ((AnimatedValue) -> Unit)?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? {
            animatable.spec = spec
            val start = animatable.value
            for (frame in 1..spec.frames) {
                animatable.value = if (frame == spec.frames) target else start + (target - start) * frame / spec.frames
                block?.invoke(animatable)
            }
            return Unit
        }
    }
}

/** A scroll position moved by an animation: its [animatable], the [job] scrolling it and a [pending] scroll. */
class AnimatedScrollState(var animatable: AnimatedValue?) {
    var offset = 0.0f
    var job: Job? = null
    var pending: Float? = null
}

/** Per-frame block of a scroll animation (mode 1): keeps the state's offset at the animated value. */
class ScrollCallbacks(val state: AnimatedScrollState, val mode: Int) : (AnimatedValue) -> Unit {
    override fun invoke(animatable: AnimatedValue) {
        state.offset = animatable.current()
    }
}
