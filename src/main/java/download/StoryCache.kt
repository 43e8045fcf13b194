/*
 * Downloads files with the system DownloadManager into a "media" folder in external cache,
 * suspending the caller until the download ends. downloadFile enqueues the request and stores it
 * in downloadsInProgress under its download id. The completion receiver registered in init takes
 * the entry out and resumes the caller. The map is shared by callers, the cancellation handler and
 * the receiver, so it is synchronized.
 */
package download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import app.storyteller3.parseUriOrEmpty
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.BaseLogger
import java.io.File
import java.util.Collections

class StoryCache(
    context: Context,
    internal val loggingService: BaseLogger
) {
    internal val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    internal val context = context.applicationContext
    internal val downloadDirectory: File
    internal val mimeTypeMap = MimeTypeMap.getSingleton()
    internal val fallbackMimeType = "application/octet-stream"
    internal val downloadsInProgress: MutableMap<Long, DownloadRequest>

    init {
        downloadDirectory = File(context.externalCacheDir, "media")
        val completionReceiver = DownloadCompletionReceiver(this)
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextCompat.registerReceiver(this.context, completionReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        downloadsInProgress = Collections.synchronizedMap(mutableMapOf())
    }

    /**
     * Returns a DownloadResult on success, or throws DownloadFailedException when the system
     * reports failure.
     */
    suspend fun downloadFile(
        fileName: String,
        url: String
    ): Any? = suspendCancellableCoroutine { continuation ->
        val requestUri = parseUriOrEmpty(url)
        // For a last path segment of "clip.mp4", the suffix is "mp4". With no dot, the suffix is
        // null, so the file name has no extension.
        val suffix = requestUri.lastPathSegment?.split(".")?.getOrNull(1)
        // For example, fileName "intro" with suffix "mp4" gives "intro.mp4".
        val targetFileName = listOfNotNull(fileName, suffix).joinToString(".")
        val request = File(downloadDirectory, targetFileName)

        val downloadRequest = DownloadManager.Request(requestUri).apply {
            setDestinationUri(Uri.fromFile(request))
            setVisibleInDownloadsUi(false)
            setAllowedOverRoaming(false)
        }

        // The returned id is the key that the completion broadcast carries back.
        val downloadId = downloadManager.enqueue(downloadRequest)
        val download = DownloadRequest(downloadId, continuation, request)
        loggingService.info("Download started for $download", tag = "DownloadService")

        downloadsInProgress[downloadId] = DownloadRequest(downloadId, continuation, request)

        // Once the entry is dropped, a later completion broadcast is ignored by the receiver.
        // DownloadManager.remove also stops the system download.
        continuation.invokeOnCancellation {
            downloadsInProgress.remove(download.id)
            downloadManager.remove(download.id)
        }
    }

    companion object
}
