package product.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valtalia.app.R
import dots.DotIndicator

/**
 * The product screen's images: a pager over imagePaths, with dots when isActive (more than one
 * image), filling the screen when isFullScreen; the caller's overlays stand over it.
 * (`PagerWithIndicator`, the looping form, stands in `AgeVerificationScreenKt.kt`, which is not built.)
 */
@Composable
fun ProductImageSlot(
    imagePaths: List<String>,
    isActive: Boolean,
    showRotationText: Boolean,
    isFullScreen: Boolean,
    startOverlay: @Composable BoxScope.() -> Unit,
    endOverlay: @Composable BoxScope.() -> Unit,
) {
    val pagerState = rememberPagerState { imagePaths.size }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = if (isFullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth()) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                Box(modifier = Modifier.fillMaxWidth()) {
                    AsyncImage(
                        model = imagePaths[page],
                        contentDescription = "ProductImage",
                        modifier = Modifier.align(Alignment.Center).padding(14.dp).size(176.dp),
                        placeholder = painterResource(R.drawable.ic_placeholder),
                        error = painterResource(R.drawable.ic_placeholder),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            if (isActive) {
                DotIndicator(
                    Modifier.padding(top = 16.dp, bottom = 26.dp).wrapContentWidth().align(Alignment.CenterHorizontally),
                    imagePaths.size,
                    pagerState.currentPage,
                    4,
                )
            }
        }
        startOverlay()
        endOverlay()
    }
}
