/*
 * Renders the basket's checkout button and decides what a tap on it does. Checkout draws a card
 * whose row shows the checkout label and the formatted basket total, and it uses the given colour
 * only while state.isOrderButtonAvailable holds. A tap may first raise
 * CouponEvent.ShowAddMoreProductsDialog when the basket is within a small margin of a delivery or
 * coupon threshold. Otherwise routeCheckoutEvent chooses one of four outcomes: a dismiss event,
 * the help route, the checkout route, or a bottom sheet. Every effect goes out through the events,
 * onSendEvent and navigationClicks callbacks, and the state is only read.
 */
package app.basket7

import app.actions.Action
import app.actions.isReset
import app.base.BaseModel
import app.core.PriceFormatter
import app.home.VerificationStep as BasketSheet
import app.home.BasketState
import app.home.CouponEvent
import app.home.DeliveryFeeType as UpsellType
import app.navigation.NavigationRoute
import ui.AppFonts
import ui.SearchDividerStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R

object CheckoutScreen {

    @Composable
    fun Checkout(
        modifier: Modifier = Modifier,
        state: BasketState,
        color: Color,
        events: (CouponEvent) -> Unit,
        onSendEvent: () -> Unit,
        navigationClicks: (BaseModel) -> Unit
    ) {
        // The inactive colour goes with clickable(enabled = ...) below, so a greyed-out button
        // also ignores taps.
        val buttonColor = if (state.isOrderButtonAvailable)
            color
        else
            SearchDividerStyle.InactiveButton

        Card(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = 8.dp,
                    top = 16.dp,
                    end = 8.dp
                )
                .clickable(enabled = state.isOrderButtonAvailable) {
                    // Before checkout, offers an upsell hint when the basket is close to the next threshold.
                    val basket = state.basket
                    // The upsell check runs only when threshold steps exist and the current total
                    // differs from the total recorded when the dialog was last shown, so an
                    // unchanged total does not raise the dialog again; otherwise the tap goes
                    // straight to routing.
                    if (state.steps.isNotEmpty() && basket?.total != state.lastBasketValueWhenAddMoreProductsDialogWasShown) {
                        // The next level is the first step not yet reached; it is null when all
                        // steps are reached, and valueFrom then falls back to 0.0 below.
                        val nextLevel = state.steps.firstOrNull { !it.reached }
                        when {
                            // Branches are tried in order, so only the first matching threshold
                            // check decides which dialog type is sent.
                            isDeliveryBelowThreshold(state) -> {
                                // Example: valueFrom 50.0 and totalForFreeShipping 46.5 give a
                                // missing amount of 3.5, which is within 5.0, so the DELIVERY_FEE
                                // dialog is sent; with 40.0 the amount missing would be 10.0, and
                                // the tap would be routed instead.
                                val missing = (nextLevel?.valueFrom ?: 0.0) - (basket?.totalForFreeShipping ?: 0f)
                                if (missing <= 5.0) {
                                    events(CouponEvent.ShowAddMoreProductsDialog(UpsellType.DELIVERY_FEE, missing))
                                } else {
                                    routeCheckoutEvent(state, onSendEvent, events, navigationClicks)
                                }
                            }

                            isDeliveryInRange(state) -> {
                                // Here the gap is measured against the basket's own free-shipping
                                // threshold, and both operands are Float: for example, 100f - 97f
                                // = 3f, which is within 5.0, so FREE_DELIVERY is sent with 3.0.
                                val missing = (basket?.freeShippingThreshold ?: 0f) - (basket?.totalForFreeShipping ?: 0f)
                                if (missing <= 5.0) {
                                    events(CouponEvent.ShowAddMoreProductsDialog(UpsellType.FREE_DELIVERY, missing.toDouble()))
                                } else {
                                    routeCheckoutEvent(state, onSendEvent, events, navigationClicks)
                                }
                            }

                            isExtraBelowFirstThreshold(state) || isExtraBelowLastThreshold(state) -> {
                                val missing = basketDifference(state).toDouble()
                                // Coupon thresholds allow a wider margin of 10.0, compared with
                                // the 5.0 used for delivery.
                                if (missing <= 10.0) {
                                    events(CouponEvent.ShowAddMoreProductsDialog(UpsellType.COUPON, missing))
                                } else {
                                    routeCheckoutEvent(state, onSendEvent, events, navigationClicks)
                                }
                            }

                            else -> routeCheckoutEvent(state, onSendEvent, events, navigationClicks)
                        }
                    } else {
                        routeCheckoutEvent(state, onSendEvent, events, navigationClicks)
                    }
                },
            shape = RoundedCornerShape(8.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(buttonColor)
                    .padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                // The label's weight of 3 against 1.5 for the price group gives it two thirds of
                // the row width left after padding.
                Text(
                    text = stringResource(R.string.cart_checkout_button),
                    modifier = Modifier
                        .alignBy(FirstBaseline)
                        .weight(3f),
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.button.copy(
                        fontSize = 16.sp,
                        lineHeight = 22.sp,
                        fontFamily = AppFonts.family,
                        fontWeight = FontWeight.Bold
                    )
                )
                Row(modifier = Modifier.weight(1.5f)) {
                    // A vertical divider, 1dp wide and 24dp tall, with 16dp on each side,
                    // separates the label from the price.
                    Divider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .height(24.dp)
                            .width(1.dp),
                        color = SearchDividerStyle.Divider
                    )
                    // The total is formatted and inserted into the currency string resource; it is
                    // passed as null when there is no basket.
                    Text(
                        text = stringResource(
                            R.string.all_pln_currency,
                            PriceFormatter.format(state.basket?.total)
                        ),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.button.copy(
                            fontSize = 15.sp,
                            lineHeight = 20.sp,
                            fontFamily = AppFonts.family,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }

    /**
     * Chooses the action for a checkout tap that raised no upsell dialog; the branches are tested
     * top to bottom, and the first match wins.
     */
    fun routeCheckoutEvent(
        state: BasketState,
        onSendEvent: () -> Unit,
        events: (CouponEvent) -> Unit,
        navigationClicks: (BaseModel) -> Unit
    ) {
        when {
            // When at least one basket item has verifyAge set and the age verification state is
            // not reset, only a Dismiss source event is sent.
            state.basket?.items.isNullOrEmpty().not() && state.basket
                ?.items?.any { it.verifyAge } == true && !state.ageVerificationState.isReset() -> {
                events(CouponEvent.OnSourceSelected(Action.Dismiss))
            }

            (state.isCouponListExpanded
                    || state.coupons.isNullOrEmpty()) -> {
                // Navigation happens only when the coupon list is expanded or no coupons exist; in
                // that case toLogin sends the user to NavigateToHelp instead of checkout.
                when {
                    state.toLogin -> {
                        navigationClicks(NavigationRoute.NavigateToHelp)
                    }

                    else -> {
                        val basket = state.basket
                        val promotion = basket?.cydeRaPromotion

                        // A missing promotion or flag counts as false, so the checkout route
                        // receives false by default.
                        val isBigFamilyPromo = promotion?.isBigFamilyPromoActive ?: false
                        navigationClicks(NavigationRoute.NavigateToCheckout(isBigFamilyPromo))

                        // onSendEvent runs after the checkout navigation call and only on this
                        // path.
                        onSendEvent()
                    }
                }
            }

            else -> {
                // When coupons exist and the list is collapsed, the tap opens a bottom sheet with
                // BasketSheet.TimeoutStep instead of navigating.
                val deliveryFee = BasketSheet.TimeoutStep
                events(CouponEvent.ShowBottomSheet(deliveryFee))
            }
        }
    }
}
