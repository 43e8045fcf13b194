/*
 * Holds the fixed composable slot contents used by a basket screen. These are a snackbar host
 * builder plus lazy-list items built from spacers, dividers, the coupon section and a banded
 * strip. Each lambda lives in a nested object's instance field and is re-exposed through a
 * top-level property. Callers therefore share one lambda instance instead of building a new one at
 * each use.
 */
package app.basket7

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.Divider
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import ui.SearchDividerStyle
import app.login2.CouponSection

object ComposableLambdas {
    object HostStateContent {
        /**
         * Each snackbar shown by the host goes to a new PromoMessageHandlerLambda wrapping the
         * same hostState, which picks the visual by comparing the message text.
         */
        val instance: @Composable (SnackbarHostState) -> Unit = { hostState ->
            SnackbarHost(hostState, snackbar = { data -> PromoMessageHandlerLambda(hostState)(data) })
        }
    }
    val hostStateContent: @Composable (SnackbarHostState) -> Unit = HostStateContent.instance
    object ItemSpacer10 {
        /**
         * Besides the 10 dp gap, this item also shows the freebie hint from BasketBanners, so it
         * is more than a spacer.
         */
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.height(10.dp))
            BasketBanners.showFreebieHint()
        }
    }
    val spacer10Item: @Composable (LazyItemScope.() -> Unit) = ItemSpacer10.instance
    object ItemSpacer20 {
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.height(20.dp))
        }
    }
    val spacer20Item: @Composable (LazyItemScope.() -> Unit) = ItemSpacer20.instance
    object ItemDividerSection {
        /**
         * Produces a 44 dp tall block made of a 16 dp gap, an 8 dp divider band and a 20 dp gap.
         */
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.height(16.dp))
            Divider(Modifier.fillMaxWidth().height(8.dp), SearchDividerStyle.dividerColor)
            Spacer(Modifier.height(20.dp))
        }
    }
    val dividerSectionItem: @Composable (LazyItemScope.() -> Unit) = ItemDividerSection.instance
    object ItemDividedText {
        /**
         * Places the SectionContainer content between two full-width 8 dp divider bands of the
         * same color.
         */
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            Divider(Modifier.fillMaxWidth().height(8.dp), SearchDividerStyle.dividerColor)
            SectionContainer(SectionContainerLambdas.content)
            Divider(Modifier.fillMaxWidth().height(8.dp), SearchDividerStyle.dividerColor)
        }
    }
    val dividedTextItem: @Composable (LazyItemScope.() -> Unit) = ItemDividedText.instance
    object ItemTrailingDivider {
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.height(20.dp))
            Divider(Modifier.fillMaxWidth().height(8.dp), SearchDividerStyle.dividerColor)
        }
    }
    val trailingDividerItem: @Composable (LazyItemScope.() -> Unit) = ItemTrailingDivider.instance
    object ItemPromo {
        /**
         * Only delegates to CouponSection, and no spacing is added around it here.
         */
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            CouponSection()
        }
    }
    val promoItem: @Composable (LazyItemScope.() -> Unit) = ItemPromo.instance
    object ItemPaddedText {
        val instance: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(Modifier.fillMaxWidth().padding(top = 16.dp).height(8.dp).background(SearchDividerStyle.bandColor, RectangleShape))
        }
    }
    val paddedTextItem: @Composable (LazyItemScope.() -> Unit) = ItemPaddedText.instance
}
