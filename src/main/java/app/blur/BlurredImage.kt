/*
 * Shows a Coil-loaded image from a URL with a blur, using one of two paths chosen by Android
 * version. Below S, a BlurTransformation is attached to the request, so the bitmap itself is
 * blurred. On S and later, the bitmap is left as loaded and a Compose blur modifier is applied at
 * draw time.
 */
package app.blur

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun BlurredImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    blurRadius: Float = 5f,
    request: ImageRequest = ImageRequest.Builder(LocalContext.current).build(),
    placeholder: String? = null,
    contentScale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    // The request is kept across recompositions and rebuilt when imageUrl,
    // request or blurRadius change.
    val finalRequest = remember(imageUrl, request, blurRadius, context) {
        // Starts from a copy of the caller's request settings, then replaces its data and
        // transformations.
        ImageRequest.Builder(request).run {
            data(imageUrl)
            // The URL doubles as the transformation's cache key.
            transformations(BlurTransformation(imageUrl, context, blurRadius))
        }.build()
    }
    val state = rememberAsyncImagePainter(finalRequest)
    var blurModifier: Modifier = Modifier
    // Older versions blur the bitmap itself in BlurTransformation
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The radius number is reused as dp, so 5f becomes 5.dp; Rectangle keeps the blur clipped
        // to the image bounds.
        blurModifier = blurModifier.blur(blurRadius.dp, blurRadius.dp, BlurredEdgeTreatment.Rectangle)
    }
    // The placeholder string is passed as the Image's content description.
    Image(state, placeholder,
        modifier.then(blurModifier),
        contentScale = contentScale
    )
}
