package app.staging

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.sybevo.SybeVoCallback
import network.HttpMethod
import network.NetworkRequest2
import network.RequestException
import network.Session
import java.io.File
import java.io.FileNotFoundException

/**
 * Builds requests that upload images to staging resources.
 */
object ImageStaging {
    /**
     * Creates a POST request that uploads the given image to `me/staging_resources`.
     *
     * @param session             The session used for the request, may be null.
     * @param imageUri            The image uri of the image to be staged.
     * @param sybeVoCallback The callback to be invoked, may be null.
     * @throws FileNotFoundException The file:// path of the image URI cannot be opened.
     * @throws RequestException The image URI is neither a file:// nor a content:// Uri.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageImage(
        session: Session?,
        imageUri: Uri,
        sybeVoCallback: SybeVoCallback?,
    ): NetworkRequest2 {
        val request: NetworkRequest2
        val path = imageUri.path
        val method = HttpMethod.POST

        // A file Uri without a path falls through to the content check and then to the exception.
        if (imageUri.scheme.equals(ContentResolver.SCHEME_FILE, ignoreCase = true) && path != null) {
            val file = File(path)
            // Throws FileNotFoundException if the file cannot be opened; the request is never
            // built in that case.
            val imageDescriptor = ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY,
            )
            // The file branch attaches an open descriptor, while the content branch attaches the
            // Uri itself, leaving resolution to the request.
            val fileAttachment = NetworkRequest2.FileAttachment(imageDescriptor)
            // Both branches send a single "file" parameter, so the bundle is sized for one entry.
            val args = Bundle(1)
            args.putParcelable("file", fileAttachment)

            request = NetworkRequest2(session, "me/staging_resources", args, method, sybeVoCallback)
        } else if (imageUri.scheme.equals(ContentResolver.SCHEME_CONTENT, ignoreCase = true)) {
            val fileAttachment = NetworkRequest2.FileAttachment(imageUri)
            val args = Bundle(1)
            args.putParcelable("file", fileAttachment)
            request = NetworkRequest2(
                session,
                "me/staging_resources",
                args,
                method,
                sybeVoCallback,
            )
        } else {
            // Any scheme other than file or content is rejected, including a null scheme.
            throw RequestException("The image Uri must be either a file:// or content:// Uri")
        }

        return request
    }
}
