package product.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.blur.BlurredImage
import app.product.ProductEvent
import app.product.ProductState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valtalia.app.R

/**
 * The product screen's images: the looping pager (`PagerWithIndicator`), with dots when isActive (more than one
 * image), filling the screen when isFullScreen; the caller's overlays stand over it.
 */
@Composable
fun ProductImageSlot(
    imagePaths: List<String>,
    isActive: Boolean,
    showRotationText: Boolean,
    isFullScreen: Boolean,
    state: ProductState,
    useBlurredImage: Boolean,
    onImageClick: (ProductEvent) -> Unit,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    startOverlay: @Composable BoxScope.() -> Unit,
    endOverlay: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        PagerWithIndicator(
            items = imagePaths,
            onTitleClick = isActive,
            onDrugClick = isFullScreen,
            drugTypeEnabled = showRotationText,
            shouldRenderPromoText = isFullScreen,
        ) { index ->
            Box(modifier = Modifier.fillMaxWidth()) {
                ProductCarouselImage(state, imagePaths[index], useBlurredImage, onImageClick, scale, offsetX, offsetY)
            }
        }
        startOverlay()
        endOverlay()
    }
}

/**
 * One page of the images pager (the composable form of `ExpandableImageCarouselItem`): expanded, the image fills the width
 * square; collapsed, it is 176 wide and takes pinch and pan (between 0.5x and 4x) into the caller's zoom states. A
 * tap expands or collapses the product (ProductEvent.ClearAllEvent); an age-restricted image is drawn blurred.
 */
@Composable
private fun BoxScope.ProductCarouselImage(
    state: ProductState,
    imagePath: String,
    blurred: Boolean,
    onImageClick: (ProductEvent) -> Unit,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
) {
    val zoomed = Modifier.graphicsLayer(
        scaleX = scale.floatValue,
        scaleY = scale.floatValue,
        translationX = offsetX.floatValue,
        translationY = offsetY.floatValue,
    )
    val imageModifier = if (state.isExpanded) {
        Modifier.aspectRatio(1f).fillMaxWidth().align(Alignment.Center).then(zoomed)
    } else {
        // The gesture handler is made once and writes into the same states the layer reads.
        val gesture = remember { ZoomGestureSuspend(0.5f, 4.0f, scale, offsetX, offsetY) }
        Modifier.align(Alignment.Center).size(176.dp).fillMaxWidth().align(Alignment.Center).then(zoomed)
            .pointerInput(Unit) { gesture.invoke(this) }
    }
    val clickArea = Modifier.align(Alignment.Center).fillMaxWidth().padding(horizontal = 14.dp)
    if (blurred) {
        // Placeholder and error use the same drawable, so a failed load looks like one still loading.
        val request = ImageRequest.Builder(LocalContext.current)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .build()
        BlurredImage(
            modifier = clickArea.clickable(onClick = ItemTapAction(onImageClick)).then(imageModifier),
            imageUrl = imagePath,
            request = request,
            placeholder = "ProductImage",
            contentScale = ContentScale.Fit,
        )
    } else {
        AsyncImage(
            model = imagePath,
            contentDescription = "ProductImage",
            modifier = clickArea.clickable(onClick = ItemClickAction(onImageClick)).then(imageModifier),
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
            contentScale = ContentScale.Fit,
        )
    }
}
