/*
 * Renders a product's details from a ProductState: an image slot with overlay labels and actions,
 * a badge stack, the prices, pack info, a details link, a quantity counter and a promo box. Data
 * flows in only through uiState and the three caller-held float states. User actions flow out
 * through onItemClick and onNavigate. Three remembered flags are created here and shared with
 * ProductImageActions. When uiState.isExpanded is true, only the image section is drawn and every
 * price, text and counter block is skipped.
 */
package product.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.isReset
import app.cart.ui.ProductBadge
import app.cart.ui.ProductBadgeType
import app.core.PriceFormatter
import app.navigation.SettingsNavigation
import app.product.ProductEvent
import app.product.ProductState
import app.theme.AppFontFamily
import app.theme.ProductScreenColors
import app.ui.buttons.ProductCounter
import com.valtalia.app.R

/**
 * Product Details Content Component
 * 
 * Renders product details UI including:
 * - Product image
 * - Product badges/labels (top-left corner)
 * - Price before promo
 * - Product name and price
 * - View details button
 * - Cart button
 */
@Composable
internal fun ProductDetailsContent(
    uiState: ProductState,
    onItemClick: (ProductEvent) -> Unit,
    // The images' zoom, kept by the caller (AnimatedErrorBanner): the x and y offsets and the scale.
    progressInside: MutableFloatState,
    progressOutside: MutableFloatState,
    loadingProgressOutside: MutableFloatState,
    onNavigate: (SettingsNavigation) -> Unit
) {
    // With no product, the composable emits nothing and returns before the remembered flags below
    // are created.
    val product = uiState.product ?: return
    // These three flags survive recomposition but are reset when this composable leaves
    // composition. They are passed to ProductImageActions as MutableState objects, so that
    // composable can both read and set them.
    val isMenuExpanded = remember { mutableStateOf(false) }
    val isDialogVisible = remember { mutableStateOf(false) }
    val isAddingToCart = remember { mutableStateOf(false) }

    // Material3 Surface gives the whole block its background and default content colour from the
    // theme.
    Surface {
        // Main product column
        Column(modifier = Modifier.fillMaxWidth()) {
            // Centers the image box horizontally within the full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // Inside this Box, later children draw on top of earlier ones, so the badge column
                // below is painted over the image.
                Box {
                    // The restriction applies only when the product requires age verification and
                    // isReset reports false for the verification state. For example, verifyAge
                    // true with a reset state gives false, and the images are not blurred. The
                    // same flag drives the blur, the labels and the action overlay, so all three
                    // agree.
                    val showRestriction = product.verifyAge && !uiState.ageVerificationState.isReset()
                    // isActive is true only for two or more image paths, so zero or one path gives
                    // false. The caller's states are mapped as scale = loadingProgressOutside,
                    // offsetX = progressInside and offsetY = progressOutside. The same state
                    // objects are passed along, so any values the slot writes are seen by the
                    // caller.
                    ProductImageSlot(
                        imagePaths = uiState.imagePaths,
                        isActive = uiState.imagePaths.size > 1,
                        showRotationText = false,
                        isFullScreen = false,
                        state = uiState,
                        useBlurredImage = showRestriction,
                        onImageClick = onItemClick,
                        scale = loadingProgressOutside,
                        offsetX = progressInside,
                        offsetY = progressOutside,
                        startOverlay = {
                            ProductImageLabels(uiState, showRestriction)
                        },
                        endOverlay = {
                            ProductImageActions(
                                uiState,
                                showRestriction,
                                onItemClick,
                                isMenuExpanded,
                                isDialogVisible,
                                isAddingToCart
                            )
                        },
                    )

                    // Badges column (top-left)
                    if (!uiState.isExpanded) {
                        // Inset 20dp from the top-left corner of the image box and hidden while
                        // expanded, matching the content section below.
                        Column(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 20.dp)
                                .align(Alignment.TopStart)
                        ) {
                            // Badge order:
                            // Pack -> Promo -> New -> Hit -> Cold
                            if (product.isBundle == true) {
                                // The Pack badge is driven by isBundle; the
                                // badge order here fixes the vertical stacking from the top.
                                ProductBadge(badgeType = ProductBadgeType.Pack)
                                // Every badge, including the last one shown, is followed by a 10dp
                                // spacer, so the column always ends with a trailing gap.
                                Spacer(modifier = Modifier.height(10.dp))
                            }

                            // The flags are nullable, so comparing with true treats null the same
                            // as false and shows no badge.
                            if (product.isPromo == true) {
                                // Promo is built with its default arguments, unlike the other
                                // badge types, which are used as plain objects.
                                ProductBadge(badgeType = ProductBadgeType.Promo())
                                Spacer(modifier = Modifier.height(10.dp))
                            }

                            // A null or false isNew shows no New badge, and the spacers of the
                            // other badges are unaffected.
                            if (product.isNew == true) {
                                ProductBadge(badgeType = ProductBadgeType.New)
                                Spacer(modifier = Modifier.height(10.dp))
                            }

                            if (product.isHit == true) {
                                ProductBadge(badgeType = ProductBadgeType.Hit)
                                Spacer(modifier = Modifier.height(10.dp))
                            }

                            // Cold is last in the stack, so it sits lowest when every flag is
                            // true.
                            if (product.isCold == true) {
                                ProductBadge(badgeType = ProductBadgeType.Cold)
                                Spacer(modifier = Modifier.height(10.dp))
                            }
                        }
                    }
                }
            }

            // Content section
            if (!uiState.isExpanded) {
                // Price before promo
                val priceBeforePromo = product.priceBeforePromo
                // The struck-through old price appears only when isPromo is true and the old price
                // is positive; zero or null hides it. The same condition gates the promo info box
                // below.
                if (product.isPromo == true && priceBeforePromo != null && priceBeforePromo > 0f) {
                    // The old price is formatted by PriceFormatter and inserted into the currency
                    // string. Full width plus end alignment keeps it right-aligned above the
                    // current price.
                    Text(
                        text = stringResource(
                            R.string.all_pln_currency,
                            PriceFormatter.format(priceBeforePromo),
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .align(Alignment.End),
                        color = ProductScreenColors.FrequentBuyTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.End,
                        lineHeight = 16.sp,
                    )
                }

                // Product name and price row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                ) {
                    // Weight 1f gives the title all the width the price text leaves, so a long
                    // title wraps instead of pushing the price aside. A null title renders as
                    // empty text.
                    Text(
                        text = product.title ?: "",
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = ProductScreenColors.ProductNameColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        lineHeight = 19.sp,
                    )

                    // The price uses the highlight colour only for isPromo products, matching the
                    // promo display; others get the muted colour.
                    Text(
                        text = stringResource(
                            R.string.all_pln_currency,
                            PriceFormatter.format(product.price),
                        ),
                        color = if (product.isPromo == true) {
                            // Used only when isPromo is exactly true.
                            ProductScreenColors.PriceColor
                        } else {
                            // Covers both false and null isPromo.
                            ProductScreenColors.MutedTextColor
                        },
                        fontSize = 19.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = AppFontFamily,
                        lineHeight = 23.sp,
                    )
                }

                // Pack info, view details button and cart button
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp, 9.dp, 20.dp, 19.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted column takes whatever width the 136dp counter leaves. Its pack
                    // line joins packInfo and the unit price in parentheses. For example, "6 x 0.5
                    // l" and "2.00/l" give "6 x 0.5 l (2.00/l)". A null packInfo leaves a leading
                    // space before the parentheses, and both null give an empty line.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentWidth()
                            .padding(end = 8.dp)
                    ) {
                        // Pack info with unit price
                        Text(
                            text = "${product.packInfo ?: ""}${
                                if (product.pricePerUnitText != null) {
                                    " (${product.pricePerUnitText})"
                                } else {
                                    ""
                                }
                            }",
                            modifier = Modifier.padding(end = 8.dp),
                            color = ProductScreenColors.PackInfoColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                            lineHeight = 19.sp,
                        )

                        // View details button container
                        Row(
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .clickable {
                                    // ProductLinkClickAction returns a function that is built and
                                    // invoked inside the click lambda, so a fresh action is
                                    // created on each click using the product captured in this
                                    // composition.
                                    ProductLinkClickAction(onItemClick, product, onNavigate)()
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label and the icon share one clickable row, so a tap on either
                            // opens the details.
                            Text(
                                text = stringResource(R.string.product_details),
                                color = ProductScreenColors.MutedTextColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontFamily,
                                lineHeight = 19.sp,
                            )
                            // Size is applied before padding, so the 13dp box keeps 4dp on the
                            // start side and draws the icon in the remaining 9dp. A null content
                            // description leaves only the text for accessibility services.
                            Icon(
                                painter = painterResource(R.drawable.ic_info_circle),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(13.dp)
                                    .padding(start = 4.dp),
                                tint = ProductScreenColors.MutedTextColor,
                            )
                        }
                    }

                    // The counter's look follows uiState.processingState. Its add action comes
                    // from ProductViewEvent and its subtract action from ProductSelectEvent, each
                    // bound to this product and onItemClick.
                    ProductCounter(
                        modifier = Modifier.width(136.dp),
                        productState = uiState.processingState,
                        onAddClick = ProductViewEvent(product, onItemClick),
                        onSubtractClick = ProductSelectEvent(product, onItemClick),
                    )
                }

                // Promo price information
                if (product.isPromo == true && priceBeforePromo != null && priceBeforePromo > 0f) {
                    // Gated by exactly the same condition as the struck-through old price, reusing
                    // the priceBeforePromo value read above. It is inset 12dp on each side and
                    // 16dp at the bottom, with 12dp rounded corners.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp, bottom = 16.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = ProductScreenColors.HighlightBackgroundColor,
                    ) {
                        // The PriceSlot content gets no product or state arguments here, so this
                        // box only decides where that slot appears.
                        ProductComposables.PriceSlot()
                    }
                }
            }
        }
    }
}
