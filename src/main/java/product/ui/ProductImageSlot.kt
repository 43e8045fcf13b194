/*
 * Draws one square product image slot from state.imagePaths at index, through BlurredImage or
 * Coil's AsyncImage, with the same placeholder for loading and for errors. A click anywhere in the
 * slot calls onImageClick, and isLastImageSlotWithPicture adds a 2dp highlight border.
 */
package product.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.blur.BlurredImage
import app.product.ProductState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ui.SearchDividerStyle

@Composable
fun BoxScope.ProductImageSlot(
    state: ProductState,
    useBlurredImage: Boolean,
    index: Int,
    isLastImageSlotWithPicture: Boolean,
    onImageClick: () -> Unit
) {
    // Throws if index is outside state.imagePaths, so callers must pass an index below imagePaths.size.
    val imagePath = state.imagePaths[index]
    // Order matters: the background and border are drawn on the full square before the padding,
    // and clickable comes before padding so the 6dp inset still takes clicks.
    val imageModifier = Modifier
        .align(Alignment.Center)
        .fillMaxWidth()
        .aspectRatio(1f)
        .background(SearchDividerStyle.imageBackground, RoundedCornerShape(10.dp))
        .then(
            if (isLastImageSlotWithPicture) Modifier.border(
                2.dp, SearchDividerStyle.selectedBorder, RoundedCornerShape(10.dp)
            ) else Modifier
        )
        .align(Alignment.Center)
        .clickable { onImageClick() }
        .padding(6.dp)

    if (useBlurredImage) {
        // LocalContext is read only in this branch because ImageRequest.Builder needs a Context.
        val context = LocalContext.current
        // This request carries only the placeholder and error images; the path goes to
        // BlurredImage separately as imageUrl.
        val request = ImageRequest.Builder(context)
            .placeholder(com.valtalia.app.R.drawable.ic_placeholder)
            .error(com.valtalia.app.R.drawable.ic_placeholder)
            .build()

        BlurredImage(
            modifier = imageModifier,
            imageUrl = imagePath,
            request = request,
            contentScale = ContentScale.Fit
        )
    } else {
        // The path is passed directly as the model, and ic_placeholder is shown while the image
        // loads and if loading fails.
        AsyncImage(
            model = imagePath,
            contentDescription = "ProductImage",
            modifier = imageModifier,
            placeholder = painterResource(com.valtalia.app.R.drawable.ic_placeholder),
            error = painterResource(com.valtalia.app.R.drawable.ic_placeholder),
            contentScale = ContentScale.Fit
        )
    }
}
