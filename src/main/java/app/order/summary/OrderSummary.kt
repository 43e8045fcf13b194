/*
 * Two composable overloads render an order's price breakdown as label–value rows and end with a
 * bold total. Both build their rows with the private SummaryLine. Both format amounts with price,
 * which puts PriceFormatter's output into the currency string resource. The first takes a small
 * set of amounts. The second adds packaging and service fees, a meal ticket discount, a
 * before/after delivery fee, big-family and cashback rows, and a clickable details link. Each
 * optional row is guarded by a null check, a positive-amount check or a flag, and rows appear in
 * the order of the statements.
 */
package app.order.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics3.Picodi
import app.basket5.AdditionalFee
import app.core.PriceFormatter
import app.coupon.Coupon
import app.theme.AppFontFamily
import com.valtalia.app.R

/**
 * The order's price lines: products, paper bag, extra fees, coupons, discounts, tip and delivery,
 * then the total. Lines with nothing to show are left out.
 */
@Composable
fun OrderSummary(
    total: Float,
    startPadding: Dp,
    itemsTotal: Float,
    paperBagCost: Float,
    additionalFees: List<AdditionalFee>?,
    coupons: List<Coupon>?,
    tips: Float?,
    discountPercentage: Float,
    thresholdDiscountType: String?,
    thresholdDiscountValue: Float,
    hasFreeDelivery: Boolean,
    endPadding: Dp,
    onContinue: () -> Unit
) {
    // Start and end padding are separate parameters, so a caller can give different insets on each
    // side.
    Column(modifier = Modifier.fillMaxWidth().padding(start = startPadding, end = endPadding)) {
        // The products row is always shown, even when itemsTotal is zero.
        SummaryLine(stringResource(R.string.order_summary_products), price(itemsTotal))
        // A bag cost of zero or less hides the row.
        if (paperBagCost > 0f) SummaryLine(stringResource(R.string.order_summary_paper_bag), price(paperBagCost))
        // A fee's label falls back to messageName when it has no translation. A null or empty list
        // adds no fee rows.
        additionalFees?.forEach { SummaryLine(it.translation ?: it.messageName, price(it.feeValue)) }
        // A missing coupon name or display text becomes an empty string, so a coupon with neither
        // still takes up a row.
        coupons?.forEach { SummaryLine(it.name ?: "", it.display ?: "") }
        // The discount is shown as a percentage rather than through price. A value of 15 shows as
        // a minus sign, the formatted number and a percent sign.
        if (discountPercentage > 0f) SummaryLine(stringResource(R.string.order_summary_discount), "-${PriceFormatter.formatPrice(discountPercentage)}%")
        // This row needs both a non-null discount type and a positive value. The type is only
        // checked for null and is never shown.
        if (thresholdDiscountType != null && thresholdDiscountValue > 0f) SummaryLine(stringResource(R.string.order_summary_discount), "-" + price(thresholdDiscountValue))
        // A null tip hides the row, but a tip of 0 is still shown.
        tips?.let { SummaryLine(stringResource(R.string.order_summary_tip), price(it)) }
        // This overload has only a free-delivery row; a paid delivery gets no row here.
        if (hasFreeDelivery) SummaryLine(stringResource(R.string.order_summary_delivery), stringResource(R.string.order_summary_free))
        // The total is passed in and is not computed from the rows above.
        SummaryLine(stringResource(R.string.order_summary_total), price(total), bold = true)
    }
}

/**
 * The basket's fuller form: delivery before and after its discount, packaging and service fees,
 * the meal ticket discount, the B2B and big-family notes and the Picodi cashback (shown only when
 * [shouldContainAd]); "see details" calls [onDetailsClick]. Null amounts leave their line out.
 */
@Composable
fun OrderSummary(
    total: Float,
    totalBeforeDiscounts: Float,
    deliveryFee: Float?,
    deliveryFeeBeforeDiscount: Float?,
    discountFromMinAmountToFreeDelivery: Float,
    discount: Float,
    additionalFees: List<AdditionalFee>?,
    coupons: List<Coupon>?,
    mealTicketDiscount: Float?,
    paperBagFee: Float,
    thresholdDiscountType: String?,
    packagingFee: Float?,
    serviceFee: Float?,
    tip: Float?,
    backgroundColor: Color,
    picodi: Picodi?,
    shouldContainAd: Boolean,
    isB2BPromoActive: Boolean,
    encourageCydeRa: Boolean,
    freeDelivery: Boolean,
    discountPromoValueDuringMealTicketPayment: Float,
    onDetailsClick: () -> Unit
) {
    // The background and a fixed 18dp side padding are set here, unlike the caller-set padding of
    // the first overload.
    Column(modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(horizontal = 18.dp)) {
        // The B2B content, when active, is placed above every price row.
        if (isB2BPromoActive) OrderSummaryB2bActiveContent()
        // The products row shows totalBeforeDiscounts, not total.
        SummaryLine(stringResource(R.string.order_summary_products), price(totalBeforeDiscounts))
        if (paperBagFee > 0f) SummaryLine(stringResource(R.string.order_summary_paper_bag), price(paperBagFee))
        // takeIf drops zero or negative fees, so both null and 0 hide the row.
        packagingFee?.takeIf { it > 0f }?.let { SummaryLine(stringResource(R.string.order_summary_packaging), price(it)) }
        serviceFee?.takeIf { it > 0f }?.let { SummaryLine(stringResource(R.string.order_summary_service_fee), price(it)) }
        additionalFees?.forEach { SummaryLine(it.translation ?: it.messageName, price(it.feeValue)) }
        coupons?.forEach { SummaryLine(it.name ?: "", it.display ?: "") }
        // discount is shown as a percentage, in the same way as discountPercentage in the first
        // overload.
        if (discount > 0f) SummaryLine(stringResource(R.string.order_summary_discount), "-${PriceFormatter.formatPrice(discount)}%")
        // The row needs a non-null type and a positive amount; the amount is shown as a currency
        // value with a minus sign.
        if (thresholdDiscountType != null && discountFromMinAmountToFreeDelivery > 0f) SummaryLine(stringResource(R.string.order_summary_discount), "-" + price(discountFromMinAmountToFreeDelivery))
        // The promo discount during meal ticket payment is shown only inside this block. It stays
        // hidden when mealTicketDiscount is null, even if its own value is positive.
        mealTicketDiscount?.let {
            SummaryLine(stringResource(R.string.order_summary_meal_ticket), "-" + price(it))
            if (discountPromoValueDuringMealTicketPayment > 0f) SummaryLine(stringResource(R.string.order_summary_discount), "-" + price(discountPromoValueDuringMealTicketPayment))
        }
        // A null tip hides the row; a tip of 0 still shows it.
        tip?.let { SummaryLine(stringResource(R.string.order_summary_tip), price(it)) }
        when {
            // freeDelivery takes precedence over any deliveryFee; when neither applies, no
            // delivery row is shown.
            freeDelivery -> SummaryLine(stringResource(R.string.order_summary_delivery), stringResource(R.string.order_summary_free))
            // Both prices, joined by an arrow, appear only when the fee before discount is larger.
            // For example, 9.99 and 4.99 show both, while an equal or null earlier fee shows only
            // deliveryFee.
            deliveryFee != null -> SummaryLine(stringResource(R.string.order_summary_delivery),
                if (deliveryFeeBeforeDiscount != null && deliveryFeeBeforeDiscount > deliveryFee) "${price(deliveryFeeBeforeDiscount)} → ${price(deliveryFee)}" else price(deliveryFee))
        }
        // The big-family row shows only its label, with an empty value.
        if (encourageCydeRa) SummaryLine(stringResource(R.string.order_summary_big_family), "")
        // The cashback row needs the flag, a non-null picodi and picodi.isEnabled all at once.
        if (shouldContainAd && picodi != null && picodi.isEnabled) SummaryLine(picodi.cashbackMessage, price(picodi.cashbackAmount))
        SummaryLine(stringResource(R.string.order_summary_total), price(total), bold = true)
        // Only this text is clickable; none of the SummaryLine rows react to taps.
        Text(
            stringResource(R.string.order_summary_see_details),
            color = Color(0xFF2E2E2E), fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontFamily,
            modifier = Modifier.clickable { onDetailsClick() }.padding(vertical = 4.dp)
        )
    }
}

/**
 * This function is composable because stringResource needs a composition; the formatted number is
 * put into the currency resource.
 */
@Composable
private fun price(value: Float): String = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(value))

@Composable
private fun SummaryLine(label: String, value: String, bold: Boolean = false) {
    // bold only raises the weight from Medium to SemiBold; the size and colour stay the same.
    val weight = if (bold) FontWeight.SemiBold else FontWeight.Medium
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(label, color = Color(0xFF2E2E2E), fontSize = 13.sp, fontWeight = weight, fontFamily = AppFontFamily)
        // The weighted spacer fills the space between the two texts, which pushes the value to the
        // end edge of the row.
        Spacer(Modifier.weight(1f))
        Text(value, color = Color(0xFF2E2E2E), fontSize = 13.sp, fontWeight = weight, fontFamily = AppFontFamily)
    }
}
