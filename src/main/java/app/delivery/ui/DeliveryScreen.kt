/*
 * Draws a scrollable delivery-tracking screen from one DeliveryStatusState. It shows a courier
 * card, an arrival time and status panel, a four-step progress bar, optional stories, a referral
 * card, the ordered products, delivery details, an order summary and a support card.
 * showDeliveryScreen only reads the state. User actions leave through callbacks:
 * DeliveryStatusEvent values go to events, destinations go to navigation, and the summary's click
 * goes to onSeeDetailsClicked. The status panel and the progress bar each map DeliveryState values
 * on their own terms, one to a label and the other to which step is highlighted. The progress
 * steps share one remembered label scale so their text shrinks together.
 */
package app.delivery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.delivery.DeliveryDetailsContent as DeliveryDetails
import app.checkout.delivery.ProductList as ProductsRow
import app.checkout.delivery.SectionDivider
import app.checkout.delivery.Section as section
import app.ui.search.StyledText as sectionTitle
import app.checkout.delivery.SupportCard as supportCard
import com.valtalia.app.R
import common.ScreenHeader
import kotlinx.coroutines.launch
import app.base.BaseModel as Destination
import app.orderstatus.DeliveryState
import app.orderstatus.DeliveryStatusEvent
import app.orderstatus.DeliveryStatusState
import org.koin.java.KoinJavaComponent
import products.ProductSource
import app.referrals2.ReferralCard
import app.navigation.DeliveryStatusNavigation as Destinations
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2
import app.order.summary.OrderSummary
import theme.AppColors
import ui.AppFonts as Fonts

/**
 * Lays out a placeholder avatar, the courier's name and the order number. The three inner columns
 * split their row by the weights 1.3, 4 and 2, and the order number is aligned to the end.
 */
@Composable
private fun showCourierCard(courierName: String, orderId: Long) {
    Row(
        Modifier.fillMaxWidth().padding(start = 14.dp, top = 18.dp, end = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1.3f, fill = true), horizontalAlignment = Alignment.Start) {
                Box(Modifier.size(46.dp).clip(CircleShape).background(Color(0xFFFAFAFA))) {
                    Icon(
                        painterResource(R.drawable.ic_courier_placeholder),
                        null,
                        Modifier.offset(y = 4.dp).fillMaxSize().padding(4.dp),
                        tint = Color(0xFFCBCBCB)
                    )
                }
                Spacer(Modifier.width(14.dp))
            }
            Column(Modifier.weight(4f, fill = true), horizontalAlignment = Alignment.Start) {
                Spacer(Modifier.width(14.dp))

                // A blank name falls back to the waiting-for-assignment text, including a name
                // made only of spaces. So that message stays on screen until a non-blank courier
                // name arrives in the state.
                val s = courierName.takeIf { it.isNotBlank() } ?: stringResource(id = R.string.delivery_waiting_for_courier_assignment)
                Text(
                    text = s,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Fonts.main,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(2f, fill = true), horizontalAlignment = Alignment.End) {
                Text(stringResource(R.string.all_order), color = Color(0xFF8B8B8B), fontSize = 11.sp, fontWeight = FontWeight.Thin, fontFamily = Fonts.main)
                Text(orderId.toString(), color = Color(0xFF2E2E2E), fontSize = 13.sp, fontWeight = FontWeight.Thin, fontFamily = Fonts.main)
            }
        }
    }
}

/**
 * Composes the whole screen inside one vertically scrolling column. Everything but the order
 * summary and the support card sits in an inner column with 10dp horizontal padding. Those two are
 * padded on their own.
 */
@Composable
fun showDeliveryScreen(
    state: DeliveryStatusState,
    onSeeDetailsClicked: () -> Unit,
    events: (DeliveryStatusEvent) -> Unit,
    navigation: (Destination) -> Unit
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // inject returns a lazy holder. The StorytellerListView2 instance is only resolved from Koin
    // when value is read in the stories call below.
    val storytellerListView2 = KoinJavaComponent.inject<StorytellerListView2>(StorytellerListView2::class.java)

    // The items' total less the discount, plus the delivery fee, for example 50 - 5 + 4.99 = 49.99,
    // is the total OrderSummary shows. Fees and coupons are passed as separate arguments.
    val summaryPriceMinusDiscount: Float = state.summary.itemsTotal - state.summary.totalDiscount

    val sum = summaryPriceMinusDiscount + state.summary.deliveryCost

    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.verticalScroll(scrollState)) {

        Column(Modifier.padding(horizontal = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {

            ScreenHeader()

            showCourierCard(state.courierName, state.orderId)

            // The zero-minute flag is passed alongside the delivery state because it takes
            // precedence over the state when the status label is chosen.
            showDeliveryStatus(estimatedArrivalTime = state.estimatedArrivalTime, orderStatus = state.deliveryState, isZeroMinuteToDelier = state.isZeroMinuteToDeliver)
            showDeliveryProgress(state.deliveryState)

            showStoriesSection(state.storiesDataLoaded, storytellerListView2.value)

            Spacer(Modifier.height(20.dp))
            ReferralCard(Modifier.fillMaxWidth(), R.drawable.image_present, R.drawable.ic_right_arrow_small) {
                navigation(Destinations.GarriLio)
            }

            Spacer(Modifier.height(20.dp))
            Column(Modifier.padding(horizontal = 6.dp)) {
                SectionDivider()
                // Tapping the product list starts a scroll back to the top in the composition's
                // coroutine scope. It then calls navigation for the order details without waiting
                // for the scroll to finish.
                ProductsRow(
                    state.products,
                    state.ageVerificationState,
                    Modifier.clickable {
                        scope.launch { scrollState.animateScrollTo(0) }
                        navigation(Destinations.OrderDetails(state.orderId))
                    },
                    { events(DeliveryStatusEvent.LoadMoreClicked(source = ProductSource.DeliveryStatus)) }
                ) {
                    // The heading text is formatted with the number of products in the state, for
                    // example 3 products give the n-items string with 3.
                    sectionTitle(stringResource(R.string.cart_item_count_n_items, state.products.size))

                    Spacer(modifier = Modifier.height(8.dp))
                }
                SectionDivider()

                DeliveryDetails(state.deliveryDetails)
                SectionDivider()
            }
        }
        // The computed total is passed first and the raw items total is passed third, so the
        // summary receives both the pre-discount figure and the final figure.
        OrderSummary(
            sum,
            16.dp,
            state.summary.itemsTotal,
            paperBagCost = state.summary.paperBagFee,
            additionalFees = state.summary.additionalFees,
            coupons = state.summary.coupons,
            tips = state.summary.tipAmount,
            discountPercentage = state.summary.discountPercentage,
            thresholdDiscountType = state.summary.thresholdDiscountType,
            thresholdDiscountValue = state.summary.thresholdDiscountValue,
            hasFreeDelivery = state.summary.deliveryCost <= 0f,
            endPadding = 16.dp
        ) {
            onSeeDetailsClicked()
        }

        Spacer(Modifier.height(22.dp))
        val problemText = stringResource(R.string.delivery_status_have_a_problem)

        // The courier call option follows canCallToCourier. When it is used, the call action sends
        // ReportProblemClicked through events rather than calling navigation.
        supportCard(
            problemText,
            showIcon = false,
            modifier = Modifier.padding(horizontal = 16.dp),
            isCourierCallEnabled = state.canCallToCourier,
            onCallToCourier = {
                events(DeliveryStatusEvent.ReportProblemClicked)
            }
        )
        Spacer(Modifier.height(40.dp))
    }
}

/**
 * The heading and its spacers appear only when showStories is true. DisplayContent runs in both
 * cases, with expanded carrying the flag, so the list stays in composition either way.
 */
@Composable
private fun showStoriesSection(showStories: Boolean, storytellerListView2: StorytellerListView2) {
    if (showStories) {
        Spacer(Modifier.height(20.dp))
        section(
            stringResource(R.string.side_menu_stories_heading),
            modifier = Modifier.padding(horizontal = 10.dp),
        )
        Spacer(Modifier.height(12.dp))
    }

    storytellerListView2.DisplayContent(
        expanded = showStories,
        displayType = DisplayType.SQUARE_LIGHT,
        categoryTypes = listOf(CategoryType.DELIVERY)
    )
}

/**
 * Draws a rounded panel with the estimated arrival time on the left, a thin vertical divider, and
 * a status label on the right.
 */
@Composable
private fun showDeliveryStatus(
    estimatedArrivalTime: String,
    orderStatus: DeliveryState,
    isZeroMinuteToDelier: Boolean
) {
    Surface(
        Modifier.fillMaxWidth().padding(top = 22.dp),
        RoundedCornerShape(10.dp), color = Color(0xFFFCECDE)) {
        Row(Modifier.padding(horizontal = 15.dp, vertical = 22.dp), verticalAlignment = Alignment.CenterVertically) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.ic_clock), null, Modifier.size(24.dp), tint = Color(0xFFFF8901))
                    Spacer(Modifier.width(6.dp))
                    Text(text = estimatedArrivalTime, color = Color.Black, fontSize = 25.sp, fontWeight = FontWeight.Thin, fontFamily = Fonts.main)
                }
                Spacer(Modifier.height(4.dp))
                Text(stringResource(R.string.delivery_status_estimated_arrival), color = Color(0xFF8B8B8B), fontSize = 12.sp, fontWeight = FontWeight.Thin, fontFamily = Fonts.main)
            }
            Spacer(Modifier.width(18.dp))
            Spacer(Modifier.background(Color(0x8B8B8B2B)).height(60.dp).width(1.dp))
            Spacer(Modifier.width(18.dp))
            // The zero-minute flag overrides the state. For example, CourierTracking with the flag
            // set shows the at-location label instead of the tracking one. Because this when is
            // used as an expression without an else, the compiler requires every DeliveryState
            // value to be listed. Adding a new value therefore forces a label choice here.
            val status = if (isZeroMinuteToDelier) {stringResource(id = R.string.delivery_status_at_location)}
            else stringResource(
                when (orderStatus) {
                    // Idle and Registered have no label of their own and show the same accepted
                    // text as CourierAccepted.
                    DeliveryState.Idle, DeliveryState.Registered, DeliveryState.CourierAccepted -> R.string.delivery_status_accepted
                    // A failed pick and a courier rejection both map to the rejected label.
                    DeliveryState.CourierPickFailed, DeliveryState.CourierRejected -> R.string.delivery_status_rejected
                    DeliveryState.CourierPicking -> R.string.delivery_status_picking
                    DeliveryState.PickingCompleted -> R.string.delivery_status_picked
                    DeliveryState.CourierTracking -> R.string.delivery_status_tracking
                    DeliveryState.CourierAtLocation -> R.string.delivery_status_at_location
                    DeliveryState.CourierCompleted, DeliveryState.Completed -> R.string.delivery_status_completed
                }
            )
            Text(status, color = AppColors.statusText, fontSize = 12.sp, fontWeight = FontWeight.Thin, fontFamily = Fonts.main)
        }
    }
}


/**
 * Declared on RowScope so that weight(1f) gives each step an equal share of the progress row. The
 * -14dp offset moves the column upward, relative to the track drawn in showDeliveryProgress.
 */
@Composable
private fun RowScope.showStatusStep(resId: Int, text: String, isActive: Boolean, fontSize: Float, onFontSizeChange: (Float) -> Unit) {
    Column(
        Modifier.weight(1f, fill = true).offset(y = (-14).dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The pointer above the step is always laid out but tinted transparent when inactive. Its
        // space stays reserved, so active and inactive steps line up.
        Icon(
            painterResource(R.drawable.ic_delivery_card_arrow),
            null,
            Modifier.size(30.dp),
            tint =
            if (isActive) Color(0xFFFCECDE) else Color.Transparent
        )
        // The modifier order builds a ring. The clip and the white background fill the 48dp
        // circle, the 6dp padding shrinks the area, the coloured circle is drawn inside it, and
        // another 5dp of padding insets the icon.
        Icon(
            painterResource(resId), null,
            Modifier.size(48.dp).clip(CircleShape).background(Color.White).padding(6.dp)
                .background(Color(if (isActive) 0xFFFF8901 else 0xFFF2F2F2), CircleShape).padding(5.dp),
            tint =
            if (isActive) Color.White else Color(0xFFCBCBCB)
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text,
            Modifier.padding(horizontal = 1.dp).fillMaxWidth(),
            color = if (isActive) Color.Black else Color(0xFFDADADA),
            fontSize = 10.sp * fontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Fonts.main,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            maxLines = 2,
            onTextLayout = {
                // Shrinks the label scale while the text does not fit
                if (it.hasVisualOverflow) {
                    // Each layout that overflows reports a scale 10 percent smaller, going 1 to
                    // 0.9 to 0.81. The write to the shared state triggers recomposition and a new
                    // layout, and this repeats until the label fits its two lines.
                    onFontSizeChange(fontSize * 0.9f)
                }
            }
        )
    }
}

/**
 * Draws a 2dp track, 40dp from the top and 70 percent of the width, behind a row of four steps.
 * Each step is highlighted only for certain states. Idle, Registered, CourierPickFailed and
 * CourierRejected highlight no step at all.
 */
@Composable
fun showDeliveryProgress(deliveryState: DeliveryState) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Spacer(Modifier.padding(top = 40.dp).fillMaxWidth(0.7f).height(2.dp).background(AppColors.progressTrack))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {

            // Label scale shared by all steps so they stay the same size
            val fontSize = remember { mutableStateOf(1f) }

            val orderConfirmedText = stringResource(R.string.delivery_status_order_confirmed)
            // Every step writes its smaller scale into the same state. So the step with the
            // longest label decides the size for all four.
            showStatusStep(R.drawable.ic_thumbs_up, orderConfirmedText, deliveryState == DeliveryState.CourierAccepted, fontSize.value) { fontSize.value = it }
            showStatusStep(R.drawable.ic_shopping_bag, stringResource(R.string.delivery_status_preparing_order), deliveryState == DeliveryState.CourierPicking || deliveryState == DeliveryState.PickingCompleted, fontSize.value) { fontSize.value = it }
            showStatusStep(R.drawable.ic_bicycle, stringResource(R.string.delivery_status_on_its_way), deliveryState == DeliveryState.CourierTracking || deliveryState == DeliveryState.CourierAtLocation, fontSize.value) { fontSize.value = it }
            showStatusStep(R.drawable.ic_home, stringResource(R.string.delivery_status_delivered), deliveryState == DeliveryState.CourierCompleted || deliveryState == DeliveryState.Completed, fontSize.value) { fontSize.value = it }
        }
    }
}
