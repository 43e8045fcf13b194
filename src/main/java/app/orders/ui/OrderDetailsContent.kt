/*
 * Builds the read-only order details page as one vertically scrolling column that reads every
 * value from OrderDetailsState. A 16dp-padded block stacks the status banner, referral card,
 * header, products, support card and delivery details. The summary, the optional rating and the
 * rate button follow outside that block. User actions leave through two callbacks: order and
 * feedback events go to onEvent, and the referral navigation goes to onDrawerEvent.
 */
package app.orders.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.checkout.delivery.DeliveryDetailsContent
import app.checkout.delivery.SectionDivider
import app.checkout.delivery.Section
import app.checkout.delivery.SupportCard
import app.navigation.NavigationEvent
import app.order.summary.OrderSummary
import app.order4.FeedbackAction
import app.order4.OrderDetailsState
import app.order4.OrderEvent
import app.order4.OrderStatus
import app.referrals2.ReferralCard
import app.ui.buttons.LabelButton
import com.valtalia.app.R

/**
 * p1 holds the outer insets for the page, while startPadding and endPadding are used only by
 * OrderSummary.
 */
@Composable
internal fun OrderDetailsContent(
    p1: PaddingValues,
    state: OrderDetailsState,
    startPadding: Dp,
    endPadding: Dp,
    onEvent: (OrderEvent) -> Unit,
    onDrawerEvent: (BaseModel) -> Unit
) {
        // p1 is applied before verticalScroll, so it insets the scroll viewport itself rather than
        // scrolling with the content; rememberScrollState keeps the offset across recompositions.
        Column(
            modifier = Modifier.fillMaxSize().padding(p1).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This 16dp padding covers only the blocks down to the delivery details, so the
            // summary below can use its own startPadding and endPadding instead.
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                OrderStatusBanner(state, onEvent)
                Spacer(Modifier.height(20.dp))
                // The whole card and its arrow icon both navigate through onDrawerEvent rather
                // than onEvent.
                ReferralCard(
                    firstIconRes = R.drawable.image_present,
                    secondIconRes = R.drawable.ic_right_arrow_small,
                    modifier = Modifier.fillMaxWidth(),
                    onSecondIconAndEntireCardClicked = { onDrawerEvent(NavigationEvent.Referrals) },
                )
                Spacer(Modifier.height(20.dp))
                OrderDetailsHeader(state)
                Spacer(Modifier.height(28.dp))
                // Products and the age verification state travel together, and any events from the
                // list reach the same onEvent as the rest of the page.
                ProductList(
                    products = state.products,
                    ageVerificationState = state.ageVerificationState,
                    onEvent = onEvent
                )
                // The phone action calls the courier only when canCallToCourier allows it.
                SupportCard(
                    text = stringResource(R.string.order_details_support),
                    showIcon = true,
                    isCourierCallEnabled = state.canCallToCourier,
                    onCallToCourier = { onEvent(OrderEvent.CallToCourier) }
                )
                SectionDivider()
                DeliveryDetailsContent(
                    state = state.deliveryDetails
                )
                Spacer(Modifier.height(2.dp))
            }
            // hasFreeDelivery is derived from the cost: a deliveryCost of 0.0 or 0 gives true, 2.5
            // gives false, and any negative value also counts as free.
            OrderSummary(
                total = state.summary.total,
                startPadding = startPadding,
                itemsTotal = state.summary.itemsTotal,
                paperBagCost = state.summary.paperBagFee,
                additionalFees = state.summary.additionalFees,
                coupons = state.summary.coupons,
                tips = state.summary.tipAmount,
                discountPercentage = state.summary.discountPercentage,
                thresholdDiscountType = state.summary.thresholdDiscountType,
                thresholdDiscountValue = state.summary.thresholdDiscountValue,
                hasFreeDelivery = state.summary.deliveryCost <= 0.0f,
                endPadding = endPadding,
                onContinue = { onEvent(OrderEvent.ConfirmPayment) }
            )
            // orderRate 0 means the order has no rating yet; any other value, for example 4, shows
            // it here read-only. This block and the rate button below can never appear together,
            // because one needs a nonzero rate and the other needs exactly 0.
            if (state.orderRate != 0) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Section(
                        title = stringResource(R.string.order_details_rating)
                    )
                    Spacer(Modifier.height(10.dp))
                    RatingsSection(5, state.orderRate, isEditable = false)
                }
            }
            // This spacer and the final 40dp spacer render on every path, so the page keeps its
            // bottom gap even when neither the rating nor the button is shown.
            Spacer(Modifier.height(25.dp))
            // The rate button needs all three: no rating, a Completed status (as for the feedback
            // sheet) and a rating that is not outdated. Otherwise only the spacers render.
            if (state.orderRate == 0) {
                if (state.status == OrderStatus.Completed) {
                    if (!state.isRatingOutdated) {
                        LabelButton(
                            text = stringResource(R.string.order_details_rate_order),
                            modifier = Modifier.fillMaxWidth().padding(start = 13.dp, end = 13.dp, bottom = 5.dp),
                            onClick = { onEvent(FeedbackAction.ShowBottomSheet) }
                        )
                    }
                }
            }
            Spacer(Modifier.height(40.dp))
        }
}
