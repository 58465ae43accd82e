package unnamed

import java.io.Closeable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/** Work on one file; closing the scope marks it closed. */
abstract class FileScope(val file: File) : Closeable {
    val closed = AtomicBoolean(false)

    override fun close() {
        closed.set(true)
    }
}
