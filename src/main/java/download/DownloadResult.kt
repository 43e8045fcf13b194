/*
 * The result of a successful download: a shareable content URI and its MIME type.
 */
package download

import android.net.Uri

data class DownloadResult(val contentUri: Uri, val mimeType: String)
