package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

/** The focus changes of a text field: true when it gains focus, false when it loses it. */
class InteractionChannel {
    val focus = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)
}

/** Colours of a text field's indicator line. */
data class FieldColors(val focusedIndicator: Long, val unfocusedIndicator: Long)

/** Shape of a text field. */
data class FieldShape(val cornerRadius: Float)

/** What was drawn for the current shape, kept until [invalidateCache]. */
class DrawCache {
    var drawn: Any? = null

    fun invalidateCache() {
        drawn = null
    }
}

object DpValues {
    /** A length in dp as text, e.g. "2.0.dp". */
    fun format(value: Float) = "$value.dp"
}

/** Node that draws the indicator line of a text field. */
class IndicatorLineNode(
    var enabled: Boolean,
    var isError: Boolean,
    var interactionSource: InteractionChannel,
    var colors: FieldColors,
    var textFieldShape: FieldShape?
) : ModifierNodeBase() {
    var focusedThickness = 2.0f
    var unfocusedThickness = 1.0f
    var focused = false
    var focusJob: Job? = null
    val drawCache = DrawCache()

    /** Redraws asked for so far. */
    var drawRequests = 0
        private set

    /** Runs the node's tasks on the caller's thread: there is no frame clock here. */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    fun nodeScope(): CoroutineScope = scope

    fun invalidateDraw() {
        drawRequests++
    }
}

/**
 * The node's focus task (mode 3): follows the interaction source's focus, redrawing on each change.
 * The completion is null: launch supplies its own.
 */
class IndicatorLineTasks(val node: IndicatorLineNode, val completion: Continuation<Any?>?, val mode: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        node.interactionSource.focus.collect {
            node.focused = it
            node.invalidateDraw()
        }
    }
}
