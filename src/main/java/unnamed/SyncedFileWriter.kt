/*
 * Writes a serialized payload over the scope's file, replacing its contents, and syncs the
 * descriptor to storage before the stream closes; writing after the scope is closed throws
 * IllegalStateException.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class SyncedFileWriter(file: File) : FileScope(file) {

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun write(data: Any?) {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        } else {
            FileOutputStream(file).use {
                PayloadSerializer.write(data, NonClosingOutputStream(it))
                it.fd.sync()
            }
        }
    }
}
