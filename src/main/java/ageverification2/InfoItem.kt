/*
 * Shows the deal's banner as a full-width, rounded lazy-list item, loaded with Coil from the
 * state's bannerUrl.
 */
package ageverification2

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.basket6.DealDetailsState

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

class InfoItem(
    private val context: Context,
    private val state: DealDetailsState
) {
    @Composable
    fun LazyItemScope.Content() {

        // Padding comes before clip, so the 16 dp corners round the image itself rather than the
        // top gap.
        val modifier = Modifier
            .fillMaxWidth(1F)
            .padding(top = 16.dp)
            .clip(RoundedCornerShape(16.dp))
        // dealDetails is force-unwrapped, so calling Content while it is null throws; only the
        // network policy is enabled, so Coil neither reads nor writes its disk or memory cache for
        // this banner.
        val data = ImageRequest.Builder(context)
            .data(state.dealDetails!!.bannerUrl)
            .networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .build()
        AsyncImage(data, "", modifier, contentScale = ContentScale.FillWidth)
    }
}
