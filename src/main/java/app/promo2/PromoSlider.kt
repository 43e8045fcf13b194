/*
 * Draws a horizontal pager of banner and product slides with page dots, automatic advancing and a
 * delayed view report. Composing the current banner page writes it into sliderItem, and that
 * change starts the one-second SliderItemsEvents check. The check reads isItemShown, which the
 * layout callback sets from the measured height and width. The auto-scroll effect restarts its
 * three-second wait whenever its key changes. Product slides show an image, labels, prices and a
 * cart control whose callbacks are built by ItemClick, ItemAdd and ItemAddFallback.
 */
package app.promo2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.UiAction
import app.actions.ResetUiAction
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.blur.BlurredImage
import app.ui.buttons.ProductCounter as CartButton
import app.cart.CartButtonAlignment
import app.design.Label
import app.design.LabelType
import app.design.bottomElevation
import app.core.PriceFormatter.formatPrice
import app.indicator.PagerIndicator
import slider.SliderBannerItem
import slider.SliderItem
import slider.SliderProductItem
import app.theme.AppFontFamily
import theme.OldPriceColor
import theme.PriceColor
import app.theme.ShadowAmbientColor
import app.theme.ShadowSpotColor
import app.theme.SubtitleColor
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.valtalia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

@Composable
fun PromoSlider(
    slideWidth: Float,
    sliderItems: List<SliderItem>,
    ageVerificationState: UiAction,
    events: (Action) -> Unit,
    navigationClicks: (Effect) -> Unit,
    screenName: AnalyticsScreenEvent,
) {
    // Converts slideWidth to pixels using the density, so 360 at density 2.5 gives 900; it is used
    // only as the upper width bound in the visibility check.
    val sliderWidth = (LocalDensity.current.density * slideWidth).roundToInt()
    var sliderHeight by remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()
    val pagerState = rememberPagerState(pageCount = { sliderItems.size })

    // A StateFlow rather than Compose state, because SliderItemsEvents reads it on an IO thread.
    val isItemShown = remember { MutableStateFlow(false) }
    // Every banner page overwrites bannerUrl and bannerItem while it composes, so when several
    // banner pages are composed they hold the last one composed, not necessarily the current one.
    var bannerUrl = remember { mutableStateOf("") }
    var bannerItem = remember { mutableStateOf<SliderBannerItem?>(null) }
    // The banner waiting for its view report; SliderItemsEvents sets it back to null.
    var sliderItem = remember { mutableStateOf<SliderBannerItem?>(null) }
    // A counter bumped by product slides through updateVisibility; it is read only inside the
    // auto-scroll key.
    val sliderContentWidth = remember { mutableLongStateOf(0L) }

    // Restarts the auto-scroll whenever the page, the product interaction counter or the item count changes
    LaunchedEffect("${pagerState.currentPage}_${sliderContentWidth.longValue}_${sliderItems.size}") {
        // bannerAutoscroll suspends in this effect, so a key change during the three seconds
        // cancels it before any scroll; once launched in coroutineScope, the animation outlives
        // later key changes.
        bannerAutoscroll(coroutineScope, pagerState, sliderItems)
    }

    // After the report nulls sliderItem, this condition fails and the effect leaves the
    // composition until another banner is stored.
    if (sliderItems.isNotEmpty() && pagerState.pageCount != 0 && sliderItem.value != null) {
        // A new banner value cancels a pending check and starts a fresh one-second wait.
        LaunchedEffect(sliderItem.value) {
            // The delay and the events callback run on the IO dispatcher, not the main thread.
            withContext(Dispatchers.IO) {
                SliderItemsEvents(sliderItem, isItemShown, events, pagerState)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 4.dp, ambientColor = ShadowAmbientColor, spotColor = ShadowSpotColor)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .bottomElevation()
                .onGloballyPositioned { layoutCoordinates ->
                    coroutineScope.launch {
                        // Runs in a launched coroutine, so the flag is written after the layout
                        // callback returns.
                        sliderHeight = layoutCoordinates.boundsInWindow().height
                        // Shown means a nonzero height in the window and a measured width no
                        // greater than sliderWidth; with sliderWidth 900, a width of 900 counts,
                        // 901 does not.
                        isItemShown.value = sliderHeight > 0f && layoutCoordinates.size.width <= sliderWidth
                    }
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // Pages index sliderItems directly; the pager's page count reads the same list size,
            // so indices stay in range.
            HorizontalPager(state = pagerState) { page ->
                when (val slide = sliderItems[page]) {
                    is SliderBannerItem -> {
                        bannerUrl.value = slide.link
                        bannerItem.value = slide

                        // Only the current page hands its banner to sliderItem, which starts the
                        // view check.
                        if (pagerState.currentPage == page)
                            sliderItem.value = bannerItem.value

                        // External banners stay blurred and route clicks to CreateSourceAction
                        // until the age state is reset; redirectable is not consulted in this
                        // branch.
                        if (slide.isExternalUrl == true && !ageVerificationState.isReset()) {
                            BlurredImage(
                                modifier = Modifier
                                    .aspectRatio(1.77f)
                                    .clickable(onClick = CreateSourceAction(events)),
                                imageUrl = bannerUrl.value,
                                placeholder = null,
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // The context is kept for LinkClick; the request builder reads
                            // LocalContext separately.
                            val context = LocalContext.current
                            // Size.ORIGINAL makes the loader fetch the image at its source
                            // resolution rather than the view size.
                            val request = ImageRequest.Builder(LocalContext.current)
                                .data(bannerUrl.value)
                                .size(Size.ORIGINAL)
                                .build()
                            // The click is enabled only when redirectable is true; null counts as
                            // false.
                            AsyncImage(
                                model = request,
                                contentDescription = null,
                                modifier = Modifier
                                    .aspectRatio(1.77f)
                                    .clickable(enabled = slide.redirectable ?: false, onClick = LinkClick(slide, events, page, context, navigationClicks)),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    is SliderProductItem -> SliderItem(
                        item = slide,
                        punchoutAction = ageVerificationState,
                        onProductAction = events,
                        onCarouselItemsNavigation = navigationClicks,
                        recentPage = screenName,
                        updateVisibility = {
                            sliderContentWidth.longValue += 1
                        }
                    )
                    else -> Unit // Other item types show nothing
                }
            }

            // Dots appear only when there are at least two pages.
            if (pagerState.pageCount > 1) {
                PagerIndicator(
                    Modifier
                        .padding(top = 16.dp, bottom = 15.dp)
                        .wrapContentSize()
                        .align(Alignment.BottomCenter),
                    sliderItems.size,
                    pagerState.currentPage,
                    4.dp
                )
            }
        }
    }
}

/**
 * Lays out a product slide at the same 1.77 ratio as banners: the image and labels on the left
 * half, then price, subtitle and cart control on the right. It passes updateVisibility to the
 * click and add callbacks.
 */
@Composable
private fun SliderItem(
    item: SliderProductItem,
    punchoutAction: UiAction,
    onProductAction: (Action) -> Unit,
    onCarouselItemsNavigation: (Effect) -> Unit,
    recentPage: AnalyticsScreenEvent,
    updateVisibility: () -> Unit
) {
    val product = item.product
    Row(
        modifier = Modifier
            .aspectRatio(1.77f)
            .background(Color.White, RectangleShape)
            .padding(bottom = 32.dp)
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            // Both image branches share this modifier, so blurred and plain images get the same
            // size, position and click handler.
            val imageModifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(top = 6.dp)
                .size(110.dp)
                .clickable(onClick = ItemClick(product, punchoutAction, onProductAction, updateVisibility, onCarouselItemsNavigation))
            when {
                // Restricted products stay blurred until the age is verified
                product.isRecyclable && punchoutAction !is ResetUiAction -> BlurredImage(
                    modifier = imageModifier,
                    imageUrl = product.imagePath,
                    request = ImageRequest.Builder(LocalContext.current)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .build(),
                    placeholder = null,
                    contentScale = ContentScale.Fit
                )
                else -> AsyncImage(
                    model = product.imagePath,
                    contentDescription = null,
                    modifier = imageModifier,
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder),
                    contentScale = ContentScale.Fit
                )
            }

            val isNew = product.isNew
            val title = product.title
            // The label column is drawn only if there is a title that is not blank or the product
            // is new.
            if (!title.isNullOrBlank() || isNew) {
                Column(
                    modifier = Modifier.padding(start = 19.dp, top = 11.dp)
                ) {
                    if (!title.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(10.dp))
                        Label(LabelType.Text(title))
                    }
                    if (isNew) {
                        Spacer(modifier = Modifier.height(5.dp))
                        Label(LabelType.Text(stringResource(R.string.product_new)))
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The price is put into the currency string, then every regex whitespace character
                // is removed. In Java regex, "\s" without Unicode classes does not match a
                // non-breaking space.
                val price = stringResource(R.string.all_pln_currency, formatPrice(product.price))
                Text(
                    text = Regex("\\s").replace(price, ""),
                    style = TextStyle(
                        color = PriceColor,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily
                    )
                )

                // The struck-through old price appears only when priceBeforePromo is non-null; it
                // is converted to Float for formatPrice, and the same whitespace removal is
                // applied.
                product.priceBeforePromo?.let { oldPrice ->
                    Spacer(modifier = Modifier.width(8.dp))
                    val formattedOldPrice = stringResource(R.string.all_pln_currency, formatPrice(oldPrice.toFloat()))
                    Text(
                        text = Regex("\\s").replace(formattedOldPrice, ""),
                        style = TextStyle(
                            color = OldPriceColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = product.subtitle,
                style = TextStyle(
                    color = SubtitleColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
            )

            // The cart control, imported as ProductCounter, takes its layout numbers by position
            // and its state from product.productState; both add callbacks receive
            // updateVisibility.
            CartButton(
                Modifier
                    .padding(top = 8.dp)
                    .width(122.dp),
                CartButtonAlignment.START,
                Alignment.CenterStart,
                32f,
                14f,
                7f,
                7f,
                13f,
                23f,
                product.productState,
                ItemAdd(product, punchoutAction, onProductAction, recentPage, updateVisibility),
                ItemAddFallback(product, punchoutAction, onProductAction, recentPage, updateVisibility)
            )
        }
    }
}
