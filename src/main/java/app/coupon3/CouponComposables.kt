/*
 * Renders checkout coupons with Jetpack Compose and turns button taps into CouponAction events
 * sent to the caller's callback. couponList takes the active coupon id from the basket's first
 * coupon. It passes that id through couponItem to couponAction, which shows either an attach
 * button or a teal remove button for each coupon. When the state's showConfirmRemoveDialog flag is
 * set, couponList also opens couponTimerBanner, a dialog whose dismissal sends Retry.
 * couponDetails, couponNumber and couponDivider build the discount headline, hours badge,
 * validity, minimum order, usage, name and dashed separator from one Coupon, keeping only a
 * remembered hour count as state.
 */
package app.coupon3

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.buttons.ActionButton
import app.checkout.CouponAction
import app.checkout.CouponState
import com.valtalia.app.R
import app.core.withCurrentLocale
import app.core.PriceFormatter
import app.coupon.Coupon
import app.coupon.CouponDiscount
import app.coupon.toDiscount
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.field.FieldUtils
import org.joda.time.format.DateTimeFormat
import ui.AppFonts as Fonts
import ui.SearchDividerStyle
import app.checkout.CouponAction.RemoveCoupon

/**
 * Picks the button by comparing this coupon's id with the active one. A mismatch sends
 * AttachCoupon and a match shows the teal Button that sends RemoveCoupon, both carrying this
 * coupon's id. With activeCouponId 7, coupon 7 shows the added-to-basket button and coupon 8 the
 * add button.
 */
@Composable
fun couponAction(coupon: Coupon, events: (CouponAction) -> Unit, activeCouponId: Long) {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
        if (coupon.couponId != activeCouponId) {
            ActionButton(
                stringResource(R.string.coupons_add_to_basket),
                onClick = { events(CouponAction.AttachCoupon(coupon.couponId)) }
            )
        } else {
            // The teal fill marks the coupon as already in the basket. Tapping it removes the
            // coupon, but its label is the added-to-basket string.
            val teal200 = SearchDividerStyle.teal200
            Button(
                onClick = { events(RemoveCoupon(coupon.couponId)) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = teal200)
            ) {
                Text(text = stringResource(R.string.coupons_added_to_basket))
            }
        }
    }
}

/**
 * Shows RemoveCouponConfirmContent in a modal Dialog for couponId. A tap outside or back press
 * sends CouponAction.Retry instead of closing locally, so the dialog stays up until the caller's
 * state clears showConfirmRemoveDialog.
 */
@Composable
fun couponTimerBanner(
    events: (CouponAction) -> Unit,
    couponState: CouponState,
    couponId: Long,
) {
    // usePlatformDefaultWidth = false lets the content choose its own width instead of the
    // platform's standard dialog width.
    Dialog(
        onDismissRequest = { events(CouponAction.Retry) },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp
        ) {
            RemoveCouponConfirmContent(couponState, events, couponId)
        }
    }
}

/**
 * White rounded card with 16dp side and bottom padding and no top padding, so stacked cards are
 * spaced only by each card's bottom gap. Its only content is the button from couponAction.
 */
@Composable
fun couponItem(events: (CouponAction) -> Unit, coupon: Coupon, activeCouponId: Long) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
        elevation = 6.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            couponAction(coupon, events, activeCouponId)
        }
    }
}

/**
 * Lays out the discount headline with an optional hours-left badge, then the expiry time, minimum
 * basket value and usage count. Each line is followed by a 2dp gap, and the block ends with 14dp.
 */
@Composable
fun couponDetails(coupon: Coupon) {
    // Starts as null, so no badge shows on first composition. The effect below sets it, which
    // triggers recomposition.
    val hours = remember { mutableStateOf<Int?>(null) }
    // Whole hours left until the coupon expires
    LaunchedEffect("calculatefor${coupon.couponId}") {
        // The effect key includes the coupon id, so the count is computed once per coupon and is
        // not refreshed as time passes while the coupon stays on screen.
        val now = DateTime()
        val validTill = coupon.validTill
        val millis = if (now === validTill) {
            0L
        } else {
            // safeSubtract gives validTill minus now in milliseconds and throws
            // ArithmeticException if the long subtraction overflows. An expiry in the past gives a
            // negative value.
            FieldUtils.safeSubtract(DateTimeUtils.getInstantMillis(validTill), DateTimeUtils.getInstantMillis(now))
        }
        // Integer division truncates toward zero: 5,400,000 ms (90 minutes) gives 1, and
        // -1,800,000 ms (expired 30 minutes ago) gives 0.
        hours.value = (millis / 3600000L).toInt()
    }
    val couponValue = coupon.toDiscount()
    // Builds the headline for each discount kind. A fixed amount is formatted, wrapped in the
    // currency string and stripped of every whitespace character by the \s regex before it goes
    // into coupon_for. A percent becomes text such as "15%", and no discount uses the
    // free-shipment text.
    val discountText = when (couponValue) {
        is CouponDiscount.FixedDiscount ->
            stringResource(
                R.string.coupon_for,
                Regex("""\s""").replace(
                    stringResource(
                        R.string.all_pln_currency,
                        PriceFormatter.toDisplayValue(PriceFormatter.formatPrice(couponValue.amount))
                    ), ""
                )
            )
        is CouponDiscount.PercentDiscount ->
            stringResource(R.string.coupon_for, "${couponValue.percent}%")
        is CouponDiscount.NoDiscount ->
            stringResource(R.string.coupon_free_shipment)
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        Text(
            text = discountText,
            color = SearchDividerStyle.titleText,
            style = MaterialTheme.typography.button.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Fonts.appFontFamily
            )
        )
        val hoursVal = hours.value
        // The badge appears only for 0 to 72 whole hours. So 72.9 hours left (72) shows it, 73
        // hours hides it, and an unset count or a coupon expired an hour or more ago (negative)
        // hides it.
        if (hoursVal != null && hoursVal <= 72 && hoursVal >= 0) {
            Row(
                modifier = Modifier
                    .background(SearchDividerStyle.hoursBadge, RoundedCornerShape(8.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(R.drawable.ic_clock),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.coupon_screen_hours_left, hoursVal.toString()),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Fonts.appFontFamily,
                    lineHeight = 20.sp
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(2.dp))
    Row(modifier = Modifier.fillMaxWidth()) {
        // Expiry comes from formatValidTill in day/month/year hour:minute form, held to a single
        // line.
        Text(
            text = stringResource(R.string.coupons_valid_until) + " " + formatValidTill(coupon),
            color = SearchDividerStyle.secondaryText,
            maxLines = 1,
            style = MaterialTheme.typography.button.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Fonts.appFontFamily
            )
        )
    }
    Spacer(modifier = Modifier.height(2.dp))
    val minOrder = coupon.minOrderValue
    // The minimum-basket line is skipped for a null or non-positive value, so a 0 minimum shows
    // nothing. Its 2dp gap sits inside the branch, so a hidden row leaves no extra space.
    if (minOrder != null && minOrder > 0.0f) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.coupons_minimal_basket_value) + " " +
                        stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(minOrder)),
                color = SearchDividerStyle.secondaryText,
                maxLines = 1,
                style = MaterialTheme.typography.button.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Fonts.appFontFamily
                )
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
    }
    val usage = coupon.usageNumber
    // The usage count is shown whenever it is present, including 0. As with the row above, its gap
    // is added only together with the row.
    if (usage != null) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.coupon_usage_number, usage),
                color = SearchDividerStyle.secondaryText,
                maxLines = 1,
                style = MaterialTheme.typography.button.copy(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Fonts.appFontFamily
                )
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
    }
    // The closing 14dp gap separates this block from whatever follows it.
    Spacer(modifier = Modifier.height(14.dp))
}

/**
 * Returns null when the coupon has no expiry. Otherwise it prints validTill with the fixed pattern
 * dd/MM/yyyy HH:mm, after passing the formatter through withCurrentLocale.
 */
private fun formatValidTill(coupon: Coupon): String? {
    val validTill = coupon.validTill ?: return null
    return (
        DateTimeFormat.forPattern("dd/MM/yyyy HH:mm")
    ).withCurrentLocale().print(validTill)
}

/**
 * Centered single-line strip on the number background that shows the coupon's name, converted with
 * toString.
 */
@Composable
fun couponNumber(coupon: Coupon) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SearchDividerStyle.numberBackground)
            .padding(6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = coupon.name.toString(),
            color = SearchDividerStyle.titleText,
            style = MaterialTheme.typography.button.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Fonts.appFontFamily
            )
        )
    }
}

/**
 * Dashes are 20px drawn and 10px gaps from phase 0, set in pixels rather than dp, so their length
 * does not scale with screen density. The line runs along the top edge of a 3dp canvas, leaving
 * the rest as space below. A stroke width of 0 draws the thinnest line the canvas supports.
 */
@Composable
fun couponDivider() {
    // Dashed horizontal line across the full width
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(20.0f, 10.0f), 0.0f)
    Canvas(modifier = Modifier.fillMaxWidth().height(3.dp)) {
        drawLine(
            color = SearchDividerStyle.dashedLine,
            start = Offset(0.0f, 0.0f),
            end = Offset(size.width, 0.0f),
            strokeWidth = 0.0f,
            pathEffect = pathEffect
        )
    }
}

/**
 * Renders each coupon in state order inside a white column and, when the state asks for it, the
 * remove confirmation dialog.
 */
@Composable
fun couponList(couponState: CouponState, events: (CouponAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (couponState.coupons.isNotEmpty()) {
            // The active coupon is the basket's first coupon. A missing basket, missing coupon
            // list or empty list falls back to 0L, which couponAction compares like any other id.
            val activeCouponId = couponState.basket?.coupons
                ?.firstOrNull()
                ?.couponId ?: 0L
            for (coupon in couponState.coupons) {
                couponItem(events, coupon, activeCouponId)
            }
        }

        // showConfirmRemoveDialog pairs a show flag with the coupon id to confirm. The dialog is
        // composed only while the flag is true, and it goes away when the caller resets the flag.
        if (couponState.showConfirmRemoveDialog.first) {
            couponTimerBanner(events, couponState, couponState.showConfirmRemoveDialog.second)
        }
    }
}
