/*
 * Click handler for a slider banner that reports a click-through with the banner link and its
 * position, then opens the redirect URL outside the app or navigates to a product.
 */
package app.promo2

import android.content.Context
import android.util.Patterns
import app.core.UrlLauncher
import slider.SliderBannerItem
import slider.SliderItem

class LinkClick(
    private val item: SliderItem,
    private val onAction: (Action) -> Unit,
    private val position: Int,
    private val context: Context,
    private val onNavigate: (Effect) -> Unit
) : () -> Unit {
    override fun invoke() {
        val bannerItem = item as SliderBannerItem
        if (bannerItem.isExternalUrl == true) {
            val url = bannerItem.redirectUrl
            // A non-null URL that fails Patterns.WEB_URL makes the click do nothing.
            if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
                onAction(Action.ClickThrough(bannerItem.redirectUrl.toString(), bannerItem.link, position.toString()))
                UrlLauncher.open(context, bannerItem.redirectUrl.toString())
            }
        } else {
            // A null redirectUrl is reported as the text "null".
            onAction(Action.ClickThrough(bannerItem.redirectUrl.toString(), bannerItem.link, position.toString()))
            onNavigate(Effect.OpenProduct(bannerItem.redirectUrl))
        }
    }
}
