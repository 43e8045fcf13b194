/*
 * Renders one basket item as a row in Jetpack Compose: a product image, a column with title, pack
 * info and price, and a quantity stepper. ProductCard builds the row and hands the middle and end
 * to ProductHeader and ProductActions, which in turn use ProductDescription, ProductPriceLabel and
 * GiftBanner. No state is kept here: every tap becomes either a CouponEvent passed to events or a
 * NavigationRoute passed to navigation. Age-restricted items are gated twice, by the image against
 * the ageVerificationState parameter and by the title against basketState.ageVerificationState,
 * and the two checks are read independently.
 */
package app.product3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.Action
import app.actions.DismissAction
import app.actions.UiAction
import app.actions.isReset
import app.analytics3.ItemInBasketDisplayable
import app.base.BaseModel
import app.blur.BlurredImage
import app.core.PriceFormatter
import app.home.BasketState
import app.home.CouponEvent
import app.navigation.NavigationRoute
import app.stepper.ProductStepper
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun RowScope.ProductHeader(
    product: ItemInBasketDisplayable,
    navigation: (BaseModel) -> Unit,
    events: (CouponEvent) -> Unit,
    state: BasketState
) {
    // weight(1f, fill = true) is only available inside a RowScope, which is why ProductHeader is
    // declared as a RowScope extension; the column takes all width left over after the image
    // column and the stepper, so a long title wraps within maxLines = 2 instead of pushing the
    // stepper out.
    Column(
        modifier = Modifier
            .weight(1f, fill = true)
            .padding(start = 4.dp, top = 20.dp, end = 2.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = product.title,
            modifier = Modifier
                .clickable {
                    // For an age-restricted product whose basket age verification state does not
                    // report isReset(), tapping the title emits OnSourceSelected with an
                    // Action.Product carrying the EAN instead of navigating; every other case
                    // navigates straight to the product by EAN.
                    if (product.verifyAge && !state.ageVerificationState.isReset()) {
                        events(CouponEvent.OnSourceSelected(Action.Product(product.ean)))
                    } else {
                        navigation(NavigationRoute.NavigateToProduct(product.ean))
                    }
                },
            color = SearchDividerStyle.titleText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary,
        maxLines = 2)
        Spacer(Modifier.height(3.dp))
        ProductDescription(product)
        Spacer(Modifier.height(3.dp))
        ProductPriceLabel(product)
    }
}

/**
 * Wraps the stepper at a fixed 92dp width; adding always emits AddProductDefaultSource with the
 * item's EAN, price and title, whatever kind of item it is.
 */
@Composable
private fun ProductActions(product: ItemInBasketDisplayable, events: (CouponEvent) -> Unit, state: BasketState){
    Column(
        modifier = Modifier.wrapContentSize().padding(end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProductStepper(
            modifier = Modifier.width(92.dp),
            count = product.quantity,
            productState = product.productState,
            onAddClick = {
                events(
                    CouponEvent.AddProductDefaultSource(
                        ean = product.ean,
                        price = product.price,
                        title = product.title
                    )
                )
            },
            onSubtractClick = {
                events(
                    when {
                        // Subtracting a freebie emits OnProductRemoved while
                        // freebieRemovalWarningShown is false and OnProductClicked once it is
                        // true; the order of the when branches matters, because the plain
                        // isFreebie branch would otherwise catch both cases.
                        product.isFreebie && !state.freebieRemovalWarningShown ->
                            CouponEvent.OnProductRemoved(product)

                        product.isFreebie ->
                            CouponEvent.OnProductClicked(product)

                        else ->
                            CouponEvent.AddProductWithQuantity(
                                ean = product.ean,
                                price = product.price,
                                title = product.title,
                                quantity = product.itemInBasketId
                            )
                    }
                )
            },
        )
    }
}

@Composable
fun GiftBanner(
    text: String
) {
    // One colour is used for both the icon tint and the text so they stand out against the
    // primaryText background of the banner.
    val contentColor: Color = Color.White

    // clip comes before background so the fill gets the rounded corners, and padding comes after
    // it so the spacing lies inside the coloured pill.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(SearchDividerStyle.primaryText)
            .padding(horizontal = 6.dp, vertical = 4.dp)
            ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_gift),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = contentColor
        )
        // A Spacer given padding(4.dp) measures 8dp on each side, which leaves an 8dp gap between
        // the icon and the text.
        Spacer(Modifier.padding(4.dp))
        // A single line with an ellipsis keeps the banner the same height however long the
        // translated gift text is.
        Text(
            text = text,
            style = MaterialTheme.typography.caption.copy(fontSize = 10.sp, fontFamily = AppFonts.primary, fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp),
            color = contentColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun ProductDescription(product: ItemInBasketDisplayable) = Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
    modifier = Modifier
) {
    // A null packInfo is shown as an empty Text rather than skipped, so the description slot is
    // still composed between the two spacers.
    val s1: String = product.packInfo ?: ""

    Text(text = s1, color = SearchDividerStyle.secondaryText, fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.primary)
}

@Composable
fun ProductPriceLabel(product: ItemInBasketDisplayable) {
    val isPromo = product.isPromo
    val isFreebie = product.isFreebie
    // The promo colour is used only for a promo that is not a freebie; for example, isPromo = true
    // with isFreebie = true still gives primaryText.
    val priceColor =
        if (!isPromo || isFreebie) SearchDividerStyle.primaryText
        else SearchDividerStyle.promoPrice

    // Both price texts use alignBy(FirstBaseline), so the 15sp current price and the 13sp old
    // price share a text baseline even though the row says Alignment.Top; the gift banner has no
    // alignBy and follows the row's top alignment.
    val baseline = FirstBaseline

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier.alignBy(baseline),
            text = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(product.price)),
            color = priceColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primary,
            maxLines = 1
        )

        // This matches the priceColor condition, so a freebie never shows a struck-out old price;
        // it shows the gift banner below instead.
        if (isPromo && !isFreebie) {
            Spacer(Modifier.padding(3.dp))
            Text(
                modifier = Modifier.alignBy(baseline),
                text = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(product.priceBeforePromo)),
                color = SearchDividerStyle.strikethroughPrice,
                style = MaterialTheme.typography.caption.copy(
                    fontSize = 13.sp,
                    fontFamily = AppFonts.primary,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.sp,
                    textDecoration = TextDecoration.LineThrough
                )
            )
        }

        if (isFreebie) {
            Spacer(Modifier.padding(3.dp))

            GiftBanner(
                text = stringResource(R.string.freebie_free_gift)
            )
        }
    }
}

/**
 * Lays out a single basket line; the caller supplies the outer modifier, the age verification
 * action for the image and the BasketState used by the title and stepper.
 */
@Composable
fun ProductCard(
    product: ItemInBasketDisplayable,
    ageVerificationState: UiAction,
    events: (CouponEvent) -> Unit,
    navigation: (BaseModel) -> Unit,
    modifier: Modifier,
    basketState: BasketState
) {
    // Only freebies get a tinted card; for other items the inner and outer backgrounds are both
    // white, so no card edge shows.
    val cardColor = if (product.isFreebie) SearchDividerStyle.freebieBackground else Color.White

    // Modifier order matters: the white background is painted under the outer 8dp/3dp padding,
    // then the row is clipped to 8dp corners and filled with cardColor, which gives freebies a
    // rounded tinted card inset from a white margin.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 8.dp, vertical = 3.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(cardColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // Age-restricted products stay blurred until the age has been verified
            if (product.verifyAge && ageVerificationState !is DismissAction) {
                // The request carries only placeholder and error drawables; the image URL is
                // passed to BlurredImage separately as imageUrl.
                val context = LocalContext.current
                val request = ImageRequest.Builder(context)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .build()

                // Any ageVerificationState other than a DismissAction keeps the image blurred, and
                // tapping it emits OnSourceSelected(Action.Open) rather than the EAN-specific
                // Action.Product that the title sends.
                BlurredImage(
                    modifier = Modifier
                        .size(50.dp)
                        .clickable { events(CouponEvent.OnSourceSelected(Action.Open)) },
                    imageUrl = product.imagePath,
                    request = request,
                    contentScale = ContentScale.Fit,
                    placeholder = ""
                )
            } else {
                // Unrestricted or already-dismissed images navigate straight to the product page;
                // the placeholder drawable is shown while loading and also when loading fails.
                AsyncImage(
                    modifier = Modifier
                        .size(50.dp)
                        .clickable {
                            navigation(NavigationRoute.NavigateToProduct(product.ean))
                        },
                    model = product.imagePath,
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder),
                    contentScale = ContentScale.Fit,
                    contentDescription = ""
                )
            }
        }

        // The header's weighted column is placed before the stepper, so the stepper stays at the
        // row's end and keeps only its own wrapped width.
        ProductHeader(product, navigation, events, basketState)

        ProductActions(product, events, basketState)
    }
}
