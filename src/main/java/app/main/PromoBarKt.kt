/*
 * Turns a stream of promotion state into a custom snackbar near the top of the screen, and reports
 * reached rewards back to the caller. PromoBar collects the flow, stores the latest item in
 * Compose state and calls showSnackbar with an empty message. The host's content lambda then draws
 * from that state instead of the message. stageOf sorts an item into a PromoStage, and both the
 * collector and the renderer call it, so the stage drawn and the stage reported on dismissal come
 * from the same data. Active stages render through PromoActiveBar, reached stages through
 * PromoReachedSnackbar.
 */
package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import app.checkout2.PromoBarData
import app.checkout2.PromoReward
import app.core.PriceFormatter
import app.core.highlightPhrases
import app.core.toAnnotatedString
import app.theme.AppFontFamily

/**
 * Picks the stage from the reward type plus the already-shown flags. For a CouponReward whose from
 * maps to false, the result is COUPON_REACHED. If from is absent from the map or maps to true, it
 * is COUPON. A CouponPercentReward yields FREE_DELIVERY_REACHED until isFreeDeliveryReachedShowed
 * is true, then FIRST_COUPON.
 */
fun stageOf(data: PromoBarData): PromoStage = when (val t = data.promotionType) {
    is PromoReward.DeliveryFeeReward -> PromoStage.DELIVERY_FEE
    is PromoReward.FreeDeliveryReward -> PromoStage.FREE_DELIVERY
    is PromoReward.CouponPercentReward -> if (data.isFreeDeliveryReachedShowed) PromoStage.FIRST_COUPON else PromoStage.FREE_DELIVERY_REACHED
    is PromoReward.CouponReward -> if (data.couponsReachedShowedMap[t.from] == false) PromoStage.COUPON_REACHED else PromoStage.COUPON
    is PromoReward.GiftReward -> if (data.couponsReachedShowedMap[t.from] == false) PromoStage.COUPON_REACHED else PromoStage.GIFT
    // With no reward left, GIFT_REACHED needs three things: missingValue exactly 0f,
    // promoItemsTotal at or above giftThreshold, and the gift notice not yet shown. A missingValue
    // of 0.01f, for example, gives NONE.
    null -> if (data.missingValue == 0f && data.promoItemsTotal >= data.giftThreshold && !data.isGiftReachedShowed) PromoStage.GIFT_REACHED else PromoStage.NONE
}

/**
 * onDismiss receives a PromoEvent only for reached stages; dismissing an active stage reports
 * nothing.
 */
@Composable
fun PromoBar(
    promoBarDataFlow: StateFlow<PromoBarData?>,
    hostState: SnackbarHostState,
    onDismiss: (PromoEvent) -> Unit,
) {
    // Holds the item the snackbar content draws. It is written before showSnackbar so the content
    // lambda sees the new value.
    var promoBarData by remember { mutableStateOf<PromoBarData?>(null) }
    // Each new data item is shown as a short snackbar; a snackbar that times out reports the reached reward.
    LaunchedEffect("SnackBarListener") {
        // LaunchedEffect keyed on a constant runs once per composition, so a different flow passed
        // later is not picked up. debounce drops items followed by another within 1000 ms.
        // collectLatest cancels the running block when a new item arrives; cancelling showSnackbar
        // removes the shown snackbar, and the cancelled block never reaches the dismissal check.
        promoBarDataFlow.debounce(1000L).collectLatest { data ->
            if (data == null) {
                // A null item hides whatever snackbar is up. promoBarData keeps its last value,
                // but nothing is drawn until the next showSnackbar.
                hostState.currentSnackbarData?.dismiss()
                return@collectLatest
            }
            promoBarData = data
            // Suspends until the snackbar leaves. The empty message is unused because the host
            // content renders from promoBarData.
            val result = hostState.showSnackbar("", duration = SnackbarDuration.Short)
            // Dismissed is returned both on the Short timeout and when dismiss() is called, as the
            // close area in PromoActiveBar does.
            if (result == SnackbarResult.Dismissed) {
                // Recomputed from the same data item, so it matches the stage that was rendered.
                val stage = stageOf(data)
                if (stage == PromoStage.FREE_DELIVERY_REACHED) onDismiss(PromoEvent.FreeDeliveryReached)
                // The threshold passed here is reachedThreshold, the coupon threshold just passed (the reward's from).
                if (stage == PromoStage.COUPON_REACHED) onDismiss(PromoEvent.CouponReached(data.reachedThreshold))
                if (stage == PromoStage.GIFT_REACHED) onDismiss(PromoEvent.GiftReached)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Placed 65 dp below the top of the full-size Box; the content lambda ignores its
        // SnackbarData argument.
        SnackbarHost(
            hostState = hostState,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 65.dp),
        ) {
            val data = promoBarData
            if (data != null) {
                // Active stages show progress toward the next reward; reached stages confirm one
                // just met.
                when (val stage = stageOf(data)) {
                    PromoStage.DELIVERY_FEE,
                    PromoStage.FREE_DELIVERY,
                    PromoStage.FIRST_COUPON,
                    PromoStage.COUPON,
                    PromoStage.GIFT -> PromoActiveBar(data, hostState)
                    PromoStage.FREE_DELIVERY_REACHED,
                    PromoStage.COUPON_REACHED,
                    PromoStage.GIFT_REACHED -> PromoReachedSnackbar(data, stage)
                    // NONE draws nothing, though the snackbar still occupies the host until its
                    // Short duration ends.
                    PromoStage.NONE -> {}
                }
            }
        }
    }
}

/**
 * Renders the confirmation for a reached stage. It draws nothing for an active stage, or when
 * COUPON_REACHED comes with a reward type other than coupon or gift.
 */
@Composable
fun PromoReachedSnackbar(
    data: PromoBarData,
    stage: PromoStage,
) {
    val text = when (stage) {
        PromoStage.FREE_DELIVERY_REACHED -> stringResource(R.string.promo_bar_free_delivery)
            .highlightPhrases(SpanStyle(fontWeight = FontWeight.Normal), *listOf("").toTypedArray())
        // Coupon and gift rewards share one string, with the formatted reward value inserted and
        // set in medium weight.
        PromoStage.COUPON_REACHED -> when (val t = data.promotionType) {
            is PromoReward.CouponReward -> stringResource(
                R.string.promo_bar_free_coupon_reached,
                PriceFormatter.formatPrice(t.value)
            )
                .highlightPhrases(
                    SpanStyle(fontWeight = FontWeight.Medium),
                    *listOf(PriceFormatter.formatPrice(t.value)).toTypedArray()
                )
            is PromoReward.GiftReward -> stringResource(
                R.string.promo_bar_free_coupon_reached,
                PriceFormatter.formatPrice(t.value)
            )
                .highlightPhrases(
                    SpanStyle(fontWeight = FontWeight.Medium),
                    *listOf(PriceFormatter.formatPrice(t.value)).toTypedArray()
                )
            else -> return
        }
        // The whole gift text becomes one medium-weight span instead of highlighting a part of it.
        PromoStage.GIFT_REACHED -> stringResource(R.string.cart_reduce_delivery_fee_gift_received)
            .toAnnotatedString(SpanStyle(fontWeight = FontWeight.Medium))
        else -> return
    }

    // The first padding leaves an 8 dp outer margin around the rounded background; the second pads
    // the content inside it.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .background(Color(0xFF8259A1), RoundedCornerShape(10.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_info_filled),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp, end = 2.dp).weight(1f),
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Start,
                lineHeight = 19.sp,
            ),
        )
    }
}

/**
 * Renders the progress pill for an active stage. hostState is used only by the close area to
 * dismiss the current snackbar.
 */
@Composable
fun PromoActiveBar(data: PromoBarData, hostState: SnackbarHostState) {
    // Formatted once and reused as both the string argument and the phrase to highlight, so the
    // two always match.
    val missing = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(data.missingValue))
    // For the coupon rewards the reward value also goes into the text, but only the missing amount
    // is highlighted.
    val text = when (val t = data.promotionType) {
        is PromoReward.DeliveryFeeReward -> stringResource(R.string.cart_reduce_delivery_fee, missing)
            .highlightPhrases(SpanStyle(fontWeight = FontWeight.Medium), *listOf(missing).toTypedArray())
        is PromoReward.FreeDeliveryReward -> stringResource(R.string.cart_reduce_delivery_fee_to_free_shipping, missing)
            .highlightPhrases(SpanStyle(fontWeight = FontWeight.Medium), *listOf(missing).toTypedArray())
        is PromoReward.CouponPercentReward -> stringResource(
            R.string.cart_reduce_delivery_fee_to_coupon, missing,
            stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(t.value))
        )
            .highlightPhrases(SpanStyle(fontWeight = FontWeight.Medium), *listOf(missing).toTypedArray())
        is PromoReward.CouponReward -> stringResource(
            R.string.cart_reduce_delivery_fee_to_another_coupon, missing,
            stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(t.value))
        )
            .highlightPhrases(SpanStyle(fontWeight = FontWeight.Medium), *listOf(missing).toTypedArray())
        is PromoReward.GiftReward -> stringResource(R.string.cart_reduce_delivery_fee_to_gift, missing)
            .highlightPhrases(SpanStyle(fontWeight = FontWeight.Medium), *listOf(missing).toTypedArray())
        // With no reward there is nothing to show, so the composable emits no UI.
        null -> return
    }
    // Delivery rewards get the courier icon and the gift gets the gift icon. Both coupon kinds
    // fall to else and get the coupon icon.
    val icon = when (data.promotionType) {
        is PromoReward.DeliveryFeeReward,
        is PromoReward.FreeDeliveryReward -> R.drawable.ic_courrier
        is PromoReward.GiftReward -> R.drawable.ic_gift
        else -> R.drawable.ic_coupon_percent
    }

    // IntrinsicSize.Min fixes the row height to its children's minimum intrinsic height, which
    // lets the close Box use fillMaxHeight. RoundedCornerShape(50) means 50 percent, so the ends
    // are fully round.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min)
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .background(Color(0xFF633A83), RoundedCornerShape(50)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.padding(4.dp)
                .size(28.dp)
                .background(Color(0xFFEFE4F5), CircleShape)
                .padding(5.dp),
            tint = Color(0xFF8259A1),
        )
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 6.dp).weight(1f),
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Start,
                lineHeight = 19.sp,
            ),
        )
        // Only the right corners are rounded, so this area fits the pill's right end. Tapping it
        // dismisses the snackbar and showSnackbar returns Dismissed, but for these active stages
        // no event is reported.
        Box(
            modifier = Modifier.fillMaxHeight()
                .width(55.dp)
                .background(
                    Color(0xFF8259A1),
                    RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = 50,
                        bottomEndPercent = 50,
                        bottomStartPercent = 0,
                    )
                )
                .clickable { hostState.currentSnackbarData?.dismiss() }
        ) {
            // The plus icon rotated by 45 degrees serves as the close button.
            Icon(
                painter = painterResource(R.drawable.ic_add),
                contentDescription = null,
                modifier = Modifier.padding(end = 14.dp)
                    .size(14.dp)
                    .align(Alignment.CenterEnd)
                    .rotate(45f),
                tint = Color.White,
            )
        }
    }
}
