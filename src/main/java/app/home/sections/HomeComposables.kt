package app.home.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import app.cart.ui.DrawWithContentLambda
import com.valtalia.app.R
import androidx.compose.ui.unit.dp
import ui.SearchDividerStyle

object HomeComposables {
    /**
     * Each lambda is held as a val, so every use shares one instance instead of creating a new one
     * per call.
     */
    val StickyHeaderLambda: @Composable LazyItemScope.() -> Unit = @Composable { StickyHeaderSpacer() }
    val EmptyItemLambda: @Composable LazyItemScope.() -> Unit = @Composable { EmptyItem() }
    val EmptyFooterLambda: @Composable LazyItemScope.() -> Unit = @Composable { EmptyFooterItem() }

    val PromoBannerLambda: @Composable LazyItemScope.() -> Unit = @Composable { PromoBannerItem() }

    @Composable
    private fun StickyHeaderSpacer() {
        Spacer(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
        )
    }

    @Composable
    private fun EmptyItem() {
        // Renders nothing.
    }

    @Composable
    private fun EmptyFooterItem() {
        // Renders nothing.
    }

    @Composable
    private fun PromoBannerItem() {
        // Equal 4f spacers bracket the banner image, matching the padding around CarouselItem's
        // slider.
        Spacer(Modifier.height(4.dp))
        Image(
            painter = painterResource(R.drawable.bj_loteria_special_promo),
            contentDescription = "B&J Baner",
            modifier = Modifier.fillMaxWidth(1f)
                .shadow(4.dp, ambientColor = SearchDividerStyle.ShadowAmbientColor, spotColor = SearchDividerStyle.ShadowSpotColor)
                .aspectRatio(1.77f).scale(1.0f, 1.0f).then(Modifier.drawWithContent(DrawWithContentLambda(4.dp)))
        )
        Spacer(Modifier.height(4.dp))
    }
}
