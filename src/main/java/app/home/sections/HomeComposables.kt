package app.home.sections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.a_2
import androidx.compose.ui.res.painterResource
import app.cart.ui.DrawWithContentLambda
import com.valtalia.app.R
import g1.q_2
import g1.r_2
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
            modifier = g_2.h(Modifier, 0f, 0f, 3),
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
        Spacer(i_2.e(Modifier, 4f))
        Image(
            painter = painterResource(R.drawable.bj_loteria_special_promo),
            contentDescription = "B&J Baner",
            modifier = q_2.a(c_2.a(r_2.b(i_2.d(i_2.c, 1f), 4f, null, SearchDividerStyle.ShadowAmbientColor, SearchDividerStyle.ShadowSpotColor, 6), 1.77f), 1.0f, 1.0f).then(a_2.c(Modifier, DrawWithContentLambda(4.0f)))
        )
        Spacer(i_2.e(Modifier, 4f))
    }
}
