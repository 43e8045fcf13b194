/*
 * Renders one deal as a card with an optional promo title, a banner, an optional description, up
 * to three products in a row and a see-more button. The product callbacks check each product's
 * verifyAge flag and the shared age verification state. They then either send an age verification
 * action through events or go ahead with the add or the navigation. isFirst decides whether a 24dp
 * gap comes before the card.
 */
package app.ageverification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.base.BaseModel
import app.deal.Deal
import app.deals.DealsAction
import app.navigation.DetailsNavigation
import app.product.ui.ProductItem
import app.ui.buttons.LabelButton
import com.valtalia.app.R
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Draws one deal card. events takes product and verification actions, and navigation takes detail
 * destinations. ageVerificationState is passed to each ProductItem and is also read by the click
 * handlers.
 */
@Composable
fun dealSection(
    modifier: Modifier = Modifier,
    dealItem: Deal,
    events: (DealsAction) -> Unit,
    ageVerificationState: UiAction,
    isFirst: Boolean,
    navigation: (baseModel: BaseModel) -> Unit
) {
    // The context is read here because ImageRequest.Builder needs it and LocalContext can only be
    // read during composition.
    val context = LocalContext.current
    // The gap is emitted before the Card, in the caller's layout. Only a card that is not first
    // gets 24dp above it.
    if (!isFirst) {
        Spacer(modifier = Modifier.height(24.dp))
    }
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = SearchDividerStyle.cardBackground,
        elevation = 1.dp,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // When promoZoneName is null, the title and its 16dp spacer are both skipped, so
                // the banner starts at the top of the card padding.
                dealItem.promoZoneName?.let { promoZoneName ->
                    Text(
                        text = promoZoneName,
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = SearchDividerStyle.textPrimary,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            lineHeight = 22.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Banner is fetched from the network with memory and disk caching disabled
                val imageRequest = ImageRequest.Builder(context)
                    .data(dealItem.bannerUrl)
                    .networkCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .build()
                // Crop keeps the banner's aspect ratio and trims any overflow, so the image fills
                // the full width inside the 8dp rounded clip.
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp)),
                    model = imageRequest,
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(16.dp))
                // When there is no description, its spacer is dropped too, so the gap before the
                // products stays 16dp.
                dealItem.shortDescription?.let { shortDescription ->
                    Text(
                        text = shortDescription,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = TextStyle(
                            color = SearchDividerStyle.textPrimary,
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                            lineHeight = 21.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Only the first three products are drawn. Each has weight 1f, so two products get
                // half the width each and three get a third each.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        dealItem.products.take(3).forEach {
                            // Subtract always sends ProductScanned directly and never goes through
                            // the age check.
                            ProductItem(
                                modifier = Modifier.weight(1f),
                                product = it,
                                ageVerificationState = ageVerificationState,
                                fixedSize = false,
                                onAddClick = {
                                    // Age-restricted products go through the age verification action first
                                    if (it.verifyAge && !ageVerificationState.isReset()) {
                                        // This branch runs when the product needs age verification
                                        // and isReset() is false. The add is wrapped in
                                        // SourceSelected with Outcome.Unauthorized, carrying the
                                        // same ean, price, title and deal analytics sources as a
                                        // direct add.
                                        events(DealsAction.SourceSelected(Action.AddProduct(it.ean, it.price, it.title, AnalyticsScreenEvent.DealsEvent.instance, ProductListSource.DealsSource.instance, Outcome.Unauthorized)))
                                    } else {
                                        // This branch runs when verifyAge is false, whatever the
                                        // state, or when the state is reset. The product is added
                                        // directly.
                                        events(DealsAction.ProductAdded(it.ean, it.price, it.title, AnalyticsScreenEvent.DealsEvent.instance, ProductListSource.DealsSource.instance))
                                    }
                                },
                                onSubtractClick = { events(DealsAction.ProductScanned(it.ean, it.price, it.title)) },
                                onCardClick = {
                                    if (it.verifyAge && !ageVerificationState.isReset()) {
                                        // Card taps follow the same rule as adds. A product that
                                        // needs verification gets SourceSelected with a Product
                                        // action instead of being navigated to.
                                        events(DealsAction.SourceSelected(Action.Product(it.ean)))
                                    } else {
                                        // Details are opened by EAN, not by deal id.
                                        navigation(DetailsNavigation.DetailsNavigationEan(it.ean))
                                    }
                                }
                            )
                        }
                        if (dealItem.products.count() == 1) {
                            // With exactly one product, this spacer takes the other half of the
                            // row, so the item stays half width instead of stretching across the
                            // card.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                // See more opens the details for the whole deal by its id, with no age check.
                LabelButton(
                    text = stringResource(R.string.see_more),
                    color = SearchDividerStyle.buttonBackground,
                    contentColor = SearchDividerStyle.buttonContent,
                    onClick = { navigation(DetailsNavigation.NavigateToDetails(dealItem.id)) }
                )
            }
        }
    )
}
