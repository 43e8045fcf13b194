/*
 * Links a system download id to its suspended caller and destination file.
 */
package download

import java.io.File
import kotlinx.coroutines.CancellableContinuation

internal data class DownloadRequest(
    val id: Long,
    val continuation: CancellableContinuation<Any?>,
    val targetFile: File,
)
