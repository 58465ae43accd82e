package unnamed

import kotlinx.coroutines.launch

/**
 * Element for the node that draws the indicator line of a text field, with a thickness of 2 when
 * focused and 1 when unfocused.
 *
 * @param enabled whether the component is enabled or not
 * @param isError whether the input of the text field is in error state
 * @param interactionSource the [InteractionChannel] the node listens to
 * @param colors colors used to draw the indicator line
 * @param textFieldShape shape of the text field, or null
 **/
class IndicatorLineElement(
    val enabled: Boolean,
    val isError: Boolean,
    val interactionSource: InteractionChannel,
    val colors: FieldColors,
    val textFieldShape: FieldShape?
) : ModifierElement() {

    /**
     * Creates the node for this element
     **/
    override fun create(): ModifierNodeBase {
        return IndicatorLineNode(
            enabled,
            isError,
            interactionSource,
            colors,
            textFieldShape
        )
    }

    /**
     * Updates the node to match this element
     **/
    override fun update(node: ModifierNodeBase) {
        (node as IndicatorLineNode).also {
            // Collects whether any drawn value changed, so invalidateDraw runs at most once per
            // update.
            var changed = false
            if (it.enabled != enabled) {
                it.enabled = enabled
                changed = true
            }
            if (it.isError != isError) {
                it.isError = isError
                changed = true
            }
            // Compared by reference. A new source cancels the old focus job and starts one on the
            // new source; this alone does not trigger a redraw.
            if (it.interactionSource !== interactionSource) {
                it.interactionSource = interactionSource
                it.focusJob?.cancel(null)
                it.focusJob = it.nodeScope().launch(block = IndicatorLineTasks(it, null, 3))
            }
            if (it.colors != colors) {
                it.colors = colors
                changed = true
            }
            if (it.textFieldShape != textFieldShape) {
                if (it.textFieldShape != textFieldShape) {
                    it.textFieldShape = textFieldShape
                    // A new shape also clears the draw cache, so nothing drawn for the old shape
                    // is reused.
                    it.drawCache.invalidateCache()
                }
                changed = true
            }
            // Thicknesses are fixed at 2 focused and 1 unfocused; a node holding other values is
            // reset to them.
            if (it.focusedThickness != 2.0f) {
                it.focusedThickness = 2.0f
                changed = true
            }
            if (it.unfocusedThickness != 1.0f) {
                it.unfocusedThickness = 1.0f
                changed = true
            }
            if (changed) {
                it.invalidateDraw()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IndicatorLineElement) {
            return false
        }

        // The thickness checks compare constants and never fail, so equality rests on the five
        // fields.
        if (
            enabled != other.enabled ||
                isError != other.isError ||
                interactionSource != other.interactionSource ||
                colors != other.colors ||
                textFieldShape != other.textFieldShape ||
                2.0f != 2.0f ||
                1.0f != 1.0f
        ) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with the multiplier 31. The constant thicknesses are mixed in too, so
        // equal elements always hash the same.
        var result = HashUtils.combine(enabled.hashCode() * 31, 31, isError)
        result = (interactionSource.hashCode() + result) * 31
        result = (colors.hashCode() + result) * 31
        result = HashUtils.combine((result + (textFieldShape?.hashCode() ?: 0)) * 31, 31, 2.0f)
        return 1.0f.hashCode() + result
    }

    override fun toString(): String {
        // The thicknesses are formatted through DpValues rather than as raw floats.
        val focusedThickness = DpValues.format(2.0f)
        val unfocusedThickness = DpValues.format(1.0f)
        return SharedHelpers.finish(
            SharedHelpers.describe("IndicatorLineElement(enabled=", enabled, ", isError=", isError, ", interactionSource=")
                .append(interactionSource)
                .append(", colors=").append(colors)
                .append(", textFieldShape=").append(textFieldShape)
                .append(", focusedIndicatorLineThickness=").append(focusedThickness)
                .append(", unfocusedIndicatorLineThickness="),
            unfocusedThickness,
            ")"
        )
    }
}
