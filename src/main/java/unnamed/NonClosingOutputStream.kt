package unnamed

import java.io.FilterOutputStream
import java.io.OutputStream

/** Passes writes through; close only flushes, leaving the wrapped stream open. */
class NonClosingOutputStream(out: OutputStream) : FilterOutputStream(out) {
    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

    override fun close() = flush()
}
