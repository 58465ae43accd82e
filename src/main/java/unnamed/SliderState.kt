package unnamed

/** The value a slider shows. */
class SliderState(var value: Float) {
    fun update(value: Float) {
        this.value = value
    }
}

/** A held float value. */
class ValueHolder(var floatValue: Float)
