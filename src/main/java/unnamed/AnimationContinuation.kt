/*
 * Animates toward targetValue as a resumable coroutine step, and variant chooses the path. Variant
 * 0 animates an AnimatedValue directly. Any other variant animates the animatable held by an
 * AnimatedScrollState, then clears that state's job and pending fields when the target is zero.
 * invoke builds a fresh instance through create and runs invokeSuspend, which uses label to tell a
 * first run from a resumption.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class AnimationContinuation(
    val target: Any?,
    val targetValue: Float,
    completion: Continuation<Any?>,
    val variant: Int
) : SuspendTask(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before animateTo is called and 1 afterwards; any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    /**
     * The value argument is ignored; target, targetValue and variant are copied, and the cast
     * fails if target does not match the variant's type.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (variant) {
            0 -> AnimationContinuation(
                target as AnimatedValue,
                targetValue,
                completion,
                0
            )
            else -> AnimationContinuation(
                target as AnimatedScrollState,
                targetValue,
                completion,
                1
            )
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val taskScope = scope as CoroutineScope
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            // Both branches do the same thing: a new instance starts at label 0, so each invoke
            // starts the animation from the beginning.
            0 -> (create(taskScope, continuation) as AnimationContinuation).invokeSuspend(Unit)
            else -> (create(taskScope, continuation) as AnimationContinuation).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val animatable = target as AnimatedValue
                // On a resumption with label 1, the only work left is to rethrow a failed result;
                // the animation has already run.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwIfFailure(result)
                } else {
                    ResultChecks.throwIfFailure(result)
                    // The direction picks the spec: current 0.3 and target 1.0 choose increasing,
                    // while equal values choose decreasing.
                    val endState = if ((animatable.current() as Number).toFloat() < targetValue) {
                        MotionSpecs.increasing
                    } else {
                        MotionSpecs.decreasing
                    }
                    // This is set before the call so that, if animateTo suspends, the resumption
                    // takes the label 1 path.
                    label = 1
                    if (AnimatedValue.animateTo(animatable, targetValue, endState, null, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val scrollState = target as AnimatedScrollState
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwIfFailure(result)
                } else {
                    ResultChecks.throwIfFailure(result)
                    // With no animatable there is nothing to animate, and the zero-target cleanup
                    // below is skipped as well.
                    val animatable = scrollState.animatable ?: return Unit
                    val endState = if ((animatable.current() as Number).toFloat() < targetValue) {
                        MotionSpecs.increasing
                    } else {
                        MotionSpecs.decreasing
                    }
                    val flingConfig = ScrollCallbacks(scrollState, 1)
                    label = 1
                    if (AnimatedValue.animateTo(animatable, targetValue, endState, null, flingConfig, this, 4) === suspended) {
                        return suspended
                    }
                }

                // This is reached both when animateTo finishes at once and after a resumption;
                // only a target of exactly 0 cancels and drops the job and clears pending.
                if (targetValue == 0.0f) {
                    scrollState.job?.cancel(null)
                    scrollState.job = null
                    scrollState.pending = null
                }
                return Unit
            }
        }
    }
}
