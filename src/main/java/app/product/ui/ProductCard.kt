/*
 * Renders one product tile in Compose. ProductItem wraps ProductCard in a clickable surface and
 * layers a StockEditor for quantity changes on it, plus a promo label for promo items. ProductCard
 * stacks the image, price, title and a row of badges and pack info, handing these to showPrice,
 * showBadges and showProductInfo, which all read the same ProductDisplayableItem. The image stays
 * blurred while age verification applies and has not been dismissed. isBundle derives a bundle
 * case from four flags, which moves the pack info to its own line; showBadges reads the item's own
 * isBundle property instead.
 */
package app.product.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valtalia.app.R
import app.actions.DismissAction
import app.actions.UiAction
import app.core.PriceFormatter
import app.processing2.ProductDisplayableItem
import app.stepper.StockEditor
import app.blur.BlurredImage
import app.ui.badge.BadgeStyle
import app.ui.badge.SimpleBadge
import app.theme.AppFontFamily
import theme.PrimaryTextColor
import theme.PromoColor
import theme.SecondaryTextColor

/**
 * Lays out badges left to right in a fixed order: promo text, new, hit, then bundle. The new and
 * hit badges are suppressed when the item's isBundle property is set, so a bundle shows at most
 * the promo badge and the bundle badge.
 */
@Composable
fun showBadges(product: ProductDisplayableItem, modifier: Modifier = Modifier){
    Row(modifier = modifier) {

        val promo = product.promoText

        // Needs both the promo flag and a non-empty promoText; the !! below relies on this null
        // check having passed.
        if(product.isPromo && promo.isNullOrEmpty().not()){
            SimpleBadge(BadgeStyle.QUESTION, Modifier.clip(RoundedCornerShape(4.dp)), promo!!)
            // Spacers follow only the promo and new badges, so nothing pads after hit or before
            // bundle.
            Spacer(Modifier.padding(1.dp))
        }
        if(product.isNew && product.isBundle.not()){
            SimpleBadge(BadgeStyle.EXERCISE, Modifier.clip(RoundedCornerShape(4.dp)), stringResource(id = R.string.product_new))
            Spacer(Modifier.padding(1.dp))
        }
        if(product.isHit && product.isBundle.not()){
            SimpleBadge(BadgeStyle.EXAM, Modifier.clip(RoundedCornerShape(4.dp)), stringResource(id = R.string.product_hit))
        }
        if(product.isBundle){
            SimpleBadge(BadgeStyle.SYNC, Modifier.clip(RoundedCornerShape(4.dp)), stringResource(id = R.string.all_valtalia_pack))
        }
    }
}

/**
 * Shows one ellipsized line of pack info, followed by optional recyclable and cold icons of 14dp
 * each.
 */
@Composable
fun showProductInfo(product: ProductDisplayableItem){
    Row(horizontalArrangement = Arrangement.End) {
        // Any packInfo containing the literal "lisiopak" hides the text entirely, leaving only the
        // icons.
        if(product.packInfo.contains("lisiopak").not()){
            // Weight 1f lets the text take the remaining width and pushes the icon row to the end.
            Text(modifier = Modifier
                .weight(1f),
                text = product.packInfo,
                color = SecondaryTextColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.button.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.sp
                )
            )
        }
        Row() {
            // This 3dp gap is always present, even when neither icon is shown.
            Spacer(modifier = Modifier
                .width(3.dp)
            )
            if (product.isRecyclable) {
                Image(modifier = Modifier
                    .size(14.dp),
                    painter = painterResource(id = R.drawable.ic_recyclable),
                    contentDescription = "",
                )
            }
            if (product.isCold) {
                // Separates the snowflake from the recyclable icon, or from the leading gap when
                // that icon is absent.
                Spacer(modifier = Modifier
                    .width(3.dp)
                )
                Image(modifier = Modifier
                    .size(14.dp),
                    painter = painterResource(id = R.drawable.ic_snowflake),
                    contentDescription = "",
                )
            }
        }
    }
}

/**
 * Shows the current price and, for promo items with a positive previous price, that previous price
 * struck through.
 */
@Composable
fun showPrice(product: ProductDisplayableItem){
    Row {

        // Promo items draw the current price in the promo color.
        val textColor = if (product.isPromo) PromoColor else PrimaryTextColor

        val price = PriceFormatter.formatPrice(product.price)

        // Spaces are removed after the number goes into the currency template, so any spaces in
        // the template itself are removed too.
        Text(text = stringResource(R.string.all_pln_currency,price).replace(" ",""),
            color = textColor,
            style = MaterialTheme.typography.button.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                letterSpacing = (-0.5).sp,
                lineHeight = 14.sp
            )
        )
        if(product.isPromo){
            // A null or zero previous price leaves only the current price, even for promo items.
            if(product.priceBeforePromo != null && product.priceBeforePromo > 0){
                Spacer(modifier = Modifier
                    .padding(3.dp))
                // Here spaces are stripped from the formatted number only, before it goes into the
                // template, so any space in the template itself stays.
                val priceBeforePromo = PriceFormatter.formatPrice(product.priceBeforePromo).replace(" ","")
                Text(text = stringResource(R.string.all_pln_currency,priceBeforePromo),
                    color = SecondaryTextColor,
                    style = MaterialTheme.typography.button.copy(
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        letterSpacing = (-0.5).sp,
                        textDecoration = TextDecoration.LineThrough
                    ),
                )
            }
        }
    }
}


/**
 * Builds the card body as a column: a centered 100dp image, the price, the title with subtitle,
 * and the badge and info row.
 */
@Composable
fun ProductCard(product: ProductDisplayableItem, ageVerificationState: UiAction) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(modifier = Modifier.fillMaxWidth()){
            // Age-restricted items stay blurred until ageVerificationState is a DismissAction; any
            // other action keeps the blur.
            if (product.verifyAge && ageVerificationState !is DismissAction) {
                val context = LocalContext.current
                // Uses the same placeholder for both loading and error, matching the unblurred
                // branch below.
                val request = ImageRequest.Builder(context)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .build()

                BlurredImage(
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.Center),
                    imageUrl = product.imagePath,
                    request = request,
                    contentScale = ContentScale.Fit
                )
            } else {
                AsyncImage(
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.Center),
                    model = product.imagePath,
                    placeholder = painterResource(id = R.drawable.ic_placeholder),
                    error = painterResource(id = R.drawable.ic_placeholder),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }

        showPrice(product)

        // Title and subtitle share two lines, so a title that wraps onto two lines pushes the
        // subtitle out behind the ellipsis.
        Text(
            text = product.title + "\n" + product.subtitle,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.button.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                letterSpacing = 0.05.sp,
                lineHeight = 13.sp
            )
        )

        Row(modifier = Modifier.fillMaxWidth()) {
            showBadges(product)

            // Non-bundles show their pack info beside the badges.
            if(isBundle(product).not()) {
                showProductInfo(product)
            }
        }

        // Bundle items show their info on a separate line below the badges
        if (isBundle(product)) {
            // Because isBundle requires packInfo to contain "lisiopak", the text is hidden here;
            // with isCold and isRecyclable both true, this line shows just the two icons.
            showProductInfo(product)
        }

    }
}

/**
 * Clickable tile that wraps ProductCard together with a StockEditor; the three callbacks are
 * passed through unchanged.
 */
@Composable
fun ProductItem(
    modifier: Modifier = Modifier,
    product: ProductDisplayableItem,
    ageVerificationState: UiAction,
    fixedSize:Boolean = true,
    onAddClick: () -> Unit,
    onSubtractClick: () -> Unit,
    onCardClick: () -> Unit
) {
    // With fixedSize true the tile is 135 by 200 dp and the caller's modifier is ignored; with
    // false the caller's modifier sets the size. Padding comes before clickable, so the 3dp margin
    // lies outside the click area.
    Surface(
        modifier = (if(fixedSize) Modifier.height(200.dp).width(135.dp) else modifier)
            .padding(3.dp).clickable { onCardClick() },
        shape = MaterialTheme.shapes.large
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            // The 7dp inset keeps card content off the surface edges; StockEditor sits outside
            // this inset.
            Box(
                modifier = Modifier
                    .padding(7.dp)
                    .fillMaxSize()
            ) {
                ProductCard(product, ageVerificationState)

                // Promo badge is drawn over the top-left corner of the card content
                if(product.isPromo){
                    showPromoBadge(Modifier.align(Alignment.TopStart))
                }
            }
            // Declared last in the outer Box, so it is drawn above the card content.
            StockEditor(
                onAddClick = onAddClick,
                productState = product.productState,
                onSubtractClick = onSubtractClick,
                modifier = Modifier.fillMaxWidth()
                    .padding(3.dp)
            )

        }
    }
}

/**
 * Small white label on the promo color; the 4dp clip before background rounds the colored area.
 */
@Composable
fun showPromoBadge(modifier: Modifier) {
    Text(
        text = stringResource(R.string.product_promo_badge),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(PromoColor)
            .padding(horizontal = 4.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp)),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.button.copy(
            fontSize = 7.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            letterSpacing = 0.5.sp,
            lineHeight = 7.sp
        )

    )
}

/**
 * Counts a product as a bundle only when it is cold, recyclable and promo and its packInfo
 * contains "lisiopak", all at once. This differs from the item's isBundle property that showBadges
 * reads.
 */
fun isBundle(product: ProductDisplayableItem) : Boolean{
    return product.isCold && product.isRecyclable && product.isPromo && product.packInfo.contains("lisiopak")
}
