/*
 * Renders the basket's coupons-and-discounts section with Jetpack Compose. BasketCoupons reads the
 * coupon count from BasketState and always draws the header. It then draws either the coupon list
 * or, when there are no coupons, a standalone add prompt, and closes with a divider. No composable
 * here keeps its own state: expansion comes from BasketState and the active coupon from its
 * basket. Clicks reach the caller through the onEvent callback, or, for coupon rows, through the
 * handler that CartToggleAction builds from it.
 */
package app.basket7

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.coupon.Coupon
import app.coupon.CouponDiscount
import app.coupon.toDiscount
import app.core.PriceFormatter
import app.core.withCurrentLocale
import app.home.BasketState
import app.home.CouponEvent
import app.theme.Accent
import app.theme.AccentBackground
import app.theme.AppFontFamily
import app.theme.DividerColor
import app.theme.TextAction
import app.theme.TextPrimary
import app.theme.TextSecondary
import com.valtalia.app.R
import java.util.Locale
import org.joda.time.format.DateTimeFormat

@Composable
fun BasketCoupons(basketState: BasketState, events: (CouponEvent) -> Unit) {
    // The count is taken once and passed to both the header and the list, so they branch on the
    // same number. With 0, the header has no add link and CouponActions is shown. With 3, the
    // header shows its link and the list appears.
    val couponCount = basketState.coupons.size
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The header's add link appears only when couponCount is above 0, and CouponActions
        // appears only when it is 0, so exactly one add control is on screen at a time.
        CouponsHeader(events, couponCount)
        if (couponCount > 0) {
            CouponList(basketState, events, couponCount)
        } else {
            // Reached only when basketState.coupons is empty.
            CouponActions(events)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
            color = DividerColor
        )
    }
}

@Composable
fun CouponActions(onEvent: (CouponEvent) -> Unit) {
    // SpaceBetween pushes the icon-and-label group to the start and the add button to the end of
    // the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_coupon),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.cart_new_coupon_add),
                color = TextPrimary,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.button.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
        }

        // clickable is applied before background and padding, so the whole padded pill reacts to
        // taps, not just the text. It sends the same OnShowCouponList event as the header link.
        Box(
            modifier = Modifier
                .clickable {
                    onEvent(CouponEvent.OnShowCouponList)
                }
                .background(AccentBackground, RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            Text(
                text = stringResource(R.string.all_add),
                color = Accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun CouponsHeader(onEvent: (CouponEvent) -> Unit, couponCount: Int) {
    // The spacer is emitted outside the Row, so it depends on the caller's Column to place it
    // above the header.
    Spacer(modifier = Modifier.height(20.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.cart_coupons_and_discounts),
            color = TextPrimary,
            fontFamily = AppFontFamily,
            maxLines = 1,
            style = MaterialTheme.typography.button.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
        // The link is hidden at zero coupons because CouponActions then provides the add button.
        if (couponCount > 0) {
            Row(
                modifier = Modifier.clickable {
                    onEvent(CouponEvent.OnShowCouponList)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(Accent)
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.cart_new_coupon_add),
                    color = Accent,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.button.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}

@Composable
fun CouponList(basketState: BasketState, onEvent: (CouponEvent) -> Unit, couponCount: Int) {
    val basket = basketState.basket
    // The active coupon is the first coupon applied to the basket. This list is separate from
    // basketState.coupons, which is the list being rendered.
    val coupon = basket?.coupons?.let { it ->
        it.firstOrNull()
    }
    // When basket is null or has no applied coupon, the id falls back to 0L, so no row is marked
    // active unless a coupon's couponId equals 0.
    val activeCouponId = coupon?.couponId ?: 0L
    // Keying AnimatedContent on the expansion flag animates the switch between collapsed and
    // expanded content. With one or two coupons, both states render the same rows.
    AnimatedContent(
        targetState = basketState.isCouponListExpanded,
        label = ""
    ) { isExpanded ->
        // More than two coupons collapse to the first two until expanded
        when {
            // A couponCount of 0 matches no branch and draws nothing, which is why BasketCoupons
            // calls this only when the count is positive.
            couponCount in 1..2 -> {
                Column {
                    basketState.coupons.forEach { c ->
                        CouponItem(
                            c = c,
                            isActive = c.couponId == activeCouponId,
                            onEvent = onEvent
                        )
                    }
                }
            }
            couponCount > 2 && !isExpanded -> {
                Column {
                    // With 5 coupons and the list collapsed, the first two in list order are
                    // shown, followed by a toggle built with false, so it shows the "more" label.
                    basketState.coupons.take(2).forEach { c ->
                        CouponItem(
                            c = c,
                            isActive = c.couponId == activeCouponId,
                            onEvent = onEvent
                        )
                    }
                }
                CouponsExpandToggle(onEvent, false)
            }
            couponCount > 2 && isExpanded -> {
                Column {
                    // With 5 coupons expanded, all five are shown, and the toggle built with true
                    // shows the "less" label and collapse icon.
                    basketState.coupons.forEach { c ->
                        CouponItem(
                            c = c,
                            isActive = c.couponId == activeCouponId,
                            onEvent = onEvent
                        )
                    }
                }
                CouponsExpandToggle(onEvent, true)
            }
        }
    }
}
@Composable
fun CouponItem(
    c: Coupon,
    isActive: Boolean,
    onEvent: (CouponEvent) -> Unit
) {
    // The when statement covers the three CouponDiscount kinds, so each coupon gets a headline: an
    // amount, a percentage, or free shipment.
    val message = when (val discount = c.toDiscount()) {
        is CouponDiscount.FixedDiscount -> {
            // The raw amount goes through formatPrice and then toDisplayValue before it is
            // inserted into the currency string resource.
            val amount = stringResource(
                R.string.all_pln_currency,
                PriceFormatter.toDisplayValue(PriceFormatter.formatPrice(discount.amount))
            ).replace("\\s".toRegex(), "")
            stringResource(R.string.coupon_for, amount)
        }
        is CouponDiscount.PercentDiscount -> {
            // A percent of 15 yields "15%", which is inserted into the same coupon_for template
            // used for fixed amounts.
            stringResource(R.string.coupon_for, "${discount.percent}%")
        }
        is CouponDiscount.NoDiscount -> {
            stringResource(R.string.coupon_free_shipment)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .clickable(onClick = CartToggleAction(isActive, onEvent, c)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.ic_coupon),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(
                    text = message,
                    color = TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
                Spacer(modifier = Modifier.height(2.dp))
                Row(verticalAlignment = Alignment.Top) {
                    // The name is uppercased with the device's default locale, so case mapping
                    // follows that locale's rules.
                    Text(
                        text = c.name.toString().uppercase(Locale.getDefault()),
                        color = Accent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily
                    )
                    val validTill = c.validTill
                    // The date-and-time string is used only to decide whether the separator and
                    // date are drawn, which happens only when validTill is set.
                    val formattedDateTime = validTill?.let {
                        DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").withCurrentLocale().print(it)
                    }
                    if (formattedDateTime != null) {
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "\u2022",
                            color = TextSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontFamily
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The visible text uses the date-only pattern, so the time of day is never
                        // shown here.
                        Text(
                            text = validTill?.let {
                                DateTimeFormat.forPattern("dd/MM/yyyy").withCurrentLocale().print(it)
                            } ?: "",
                            color = TextSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = AppFontFamily
                        )
                    }
                }
                // The usage line is added only when usageNumber is non-null, which changes the
                // row's height.
                c.usageNumber?.let {
                    Text(
                        text = stringResource(R.string.coupon_usage_number, it),
                        color = TextSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontFamily
                    )
                }
            }
        }
        // The radio button animates between states when isActive changes. Its onClick is null, so
        // it takes no taps itself, and selection goes through the row's clickable.
        AnimatedContent(targetState = isActive) { active ->
            RadioButton(selected = active, onClick = null)
        }
    }
}

@Composable
fun CouponsExpandToggle(onEvent: (CouponEvent) -> Unit, isExpanded: Boolean) {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .clickable {
                // The toggle sends OnPromoInfoClicked, which expands or collapses the list. The
                // direction it takes is decided by whoever handles the event, not by isExpanded
                // here.
                onEvent(CouponEvent.OnPromoInfoClicked)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the icon below are both chosen from isExpanded, so the text and the arrow
        // always point the same way.
        val str = when (isExpanded) {
            true -> stringResource(R.string.cart_coupons_and_discounts_less)
            false -> stringResource(R.string.cart_coupons_and_discounts_more)
        }
        val resId = when (isExpanded) {
            true -> R.drawable.ic_collapse
            false -> R.drawable.ic_expand
        }
        Text(
            text = str,
            color = TextAction,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
