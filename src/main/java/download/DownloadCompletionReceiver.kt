/*
 * Handles system download-complete broadcasts for downloads that StoryCache started, and finishes
 * the matching suspended downloadFile call. It takes the download id from the intent, removes the
 * pending request from the shared downloadsInProgress map, and reads the download's status from
 * DownloadManager. On success it resumes the caller with a FileProvider content URI and a MIME
 * type; otherwise it resumes the caller with the failure reason.
 */
package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider

internal class DownloadCompletionReceiver(val downloadService: StoryCache) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.extras?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID) ?: return
        val query = DownloadManager.Query().apply { setFilterById(id) }
        val activeDownloads = downloadService.downloadsInProgress
        val applicationContext = downloadService.context
        // Ids not in the map are ignored, such as another app's downloads or ones already
        // cancelled. Removing the entry means each continuation is resumed only once.
        val downloadRequest = activeDownloads.remove(id) ?: return
        val targetFile = downloadRequest.targetFile
        downloadService.loggingService.info("Download finished for $downloadRequest", "DownloadService")
        downloadService.downloadManager.query(query).use { cursor ->
            cursor.moveToFirst()
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
            val continuation = downloadRequest.continuation
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val storeContentInternal = targetFile.extension
                val mimeTypeFromExtension = downloadService.mimeTypeMap.getMimeTypeFromExtension(storeContentInternal)
                // The authority must match a FileProvider declared for this app, and the target
                // file must lie under that provider's configured paths, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    applicationContext,
                    "${applicationContext.packageName}.storyteller.fileprovider",
                    targetFile
                )
                // For example, "intro.mp4" has the extension "mp4", which MimeTypeMap resolves to
                // "video/mp4". An unknown extension falls back to application/octet-stream.
                continuation.resumeWith(Result.success(DownloadResult(uri, mimeTypeFromExtension ?: downloadService.fallbackMimeType)))
            } else {
                // The caller's await throws with the DownloadManager COLUMN_REASON code.
                continuation.resumeWith(Result.failure(DownloadFailedException(reason)))
            }
        }
    }
}
