package unnamed

import java.io.ObjectOutputStream
import java.io.OutputStream

/** Writes a value with Java serialization, closing the stream it is given. */
object PayloadSerializer {
    fun write(data: Any?, out: OutputStream) {
        ObjectOutputStream(out).use { it.writeObject(data) }
    }
}
