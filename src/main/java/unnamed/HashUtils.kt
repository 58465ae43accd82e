package unnamed

object HashUtils {
    /** Folds [value]'s hash into [hash]: (hash + value's hash) times [multiplier]. */
    fun combine(hash: Int, multiplier: Int, value: Any?) = (hash + value.hashCode()) * multiplier
}

object SharedHelpers {
    /** A builder holding [parts] in order. */
    fun describe(vararg parts: Any?): StringBuilder = appendAll(StringBuilder(), parts)

    /** [builder] with [parts] appended, as text. */
    fun finish(builder: StringBuilder, vararg parts: Any?) = appendAll(builder, parts).toString()

    private fun appendAll(builder: StringBuilder, parts: Array<out Any?>) = parts.fold(builder) { b, part -> b.append(part) }
}
