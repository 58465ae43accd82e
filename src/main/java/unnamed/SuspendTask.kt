package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend block written as steps: [create] makes a fresh copy bound to a completion, [invokeSuspend]
 * runs the next step and answers a value or COROUTINE_SUSPENDED. When a suspended step is resumed and
 * the block ends, its outcome goes to the completion.
 */
abstract class SuspendTask(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: kotlin.Result<Any?>) {
        val outcome = runCatching {
            invokeSuspend(result.exceptionOrNull()?.let { ResultChecks.Failure(it) } ?: result.getOrNull())
        }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion!!.resumeWith(outcome)
    }
}

object ResultChecks {
    /** What a step is resumed with when the awaited call failed. */
    class Failure(val exception: Throwable)

    fun throwIfFailure(result: Any?) {
        if (result is Failure) throw result.exception
    }
}
