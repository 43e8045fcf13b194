/*
 * Builds the delivery fee notice for a basket. It formats the missing amount and the threshold
 * coupon value, picks one of three notice texts by the ordinal of type, and highlights the words
 * of the missing amount in that text. A click handler that emits OnPromoInfoClicked and a
 * DeliveryFeeCardContent body then go to x2.c_2.a. Before returning, it stores on the object from
 * composer.a0() a lambda that calls this function again with the same arguments.
 */
package app.basket7

import app.base.BaseModel
import app.core.PriceFormatter
import app.core.highlightPhrases
import app.home.BasketState
import app.home.CouponEvent
import app.home.DeliveryFeeType
import app.text.splitWords
import com.valtalia.app.R

/**
 * Shows the delivery fee reduction notice for the given [type].
 */
fun deliveryFeeNotice(
    type: DeliveryFeeType,
    state: BasketState,
    events: (CouponEvent) -> Unit,
    onSendClickOrderEvent: () -> Unit,
    navigationClicks: (BaseModel) -> Unit,
    composer: r0.m_2,
    changed: Int
) {
    val composer = composer.h(1200667835)
    // The formatted missing amount feeds all three notice variants and also supplies the words to
    // highlight.
    val string = c2.e_2.b(
        R.string.all_pln_currency,
        arrayOf<Any>(
            PriceFormatter.formatPrice(state.missingValueToAddMoreProducts.toFloat())
        ),
        composer
    )
    // A null basket or a null thresholdCouponValue falls back to 0f; only the coupon variant
    // (ordinal 2) uses this string.
    val string2 = c2.e_2.b(
        R.string.all_pln_currency,
        arrayOf<Any>(
            PriceFormatter.formatPrice(
                state.basket?.thresholdCouponValue ?: 0f
            )
        ),
        composer
    )
    // Branches on ordinal, so reordering DeliveryFeeType's constants changes which text each type
    // shows; any ordinal above 2 throws NoWhenBranchMatchedException.
    val TextNoticeHolder = when (type.ordinal) {
        0 -> {
            composer.w(-921383557)
            val string3 = c2.e_2.b(
                R.string.cart_reduce_delivery_fee,
                arrayOf<Any>(string),
                composer
            )
            composer.W(false)
            string3
        }

        1 -> {
            composer.w(-921383413)
            val string4 = c2.e_2.b(
                R.string.cart_reduce_delivery_fee_to_free_shipping,
                arrayOf<Any>(string),
                composer
            )
            composer.W(false)
            string4
        }

        2 -> {
            composer.w(-921383259)
            val string5 = c2.e_2.b(
                R.string.cart_reduce_delivery_fee_to_coupon,
                arrayOf<Any>(string, string2),
                composer
            )
            composer.W(false)
            string5
        }

        else -> {
            composer.w(-921385897)
            composer.W(false)
            throw NoWhenBranchMatchedException()
        }
    }
    val spanStyle = f2.v_2(
        0L,
        0L,
        k2.b0_2.w,
        null,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        65531
    )
    val phrases = string.splitWords().toTypedArray()
    val annotatedText = TextNoticeHolder.highlightPhrases(spanStyle, *phrases)
    // Remembered click handler, recreated when the events callback changes
    composer.w(-921382885)
    // The flag is 1 when changed and 384 equals 256, for example 256 gives 1 and 384 or 128 give
    // 0; with both of those bits clear, it depends on composer.z(events).
    val onSendClickOrderEvent2 =
        if (((changed and 896 xor 384) <= 256 || !composer.z(events)) && (changed and 384) != 256) 0 else 1
    var navigationClick = composer.x()
    // The lambda is rebuilt and passed to composer.q when the flag is set or composer.x() returns
    // r0.m_2.a_2.a; otherwise the value from composer.x() is reused.
    if (onSendClickOrderEvent2 != 0 || navigationClick === r0.m_2.a_2.a) {
        navigationClick = { events(CouponEvent.OnPromoInfoClicked) }
        composer.q(navigationClick)
    }
    val result = navigationClick as () -> Unit
    composer.W(false)
    x2.c_2.a(
        result,
        x2.r_2(4),
        z0.b_2.b(composer, 1637880644) { cardComposer: r0.m_2, cardChanged: Int ->
            if ((cardChanged and 11) == 2 && cardComposer.i()) {
                cardComposer.G()
            } else {
                // DeliveryFeeCardContent receives the highlighted text, events, state and both
                // click callbacks, which this function forwards unchanged.
                m0.b1_2.a(
                    null,
                    i0.g_2.b(16),
                    0L,
                    null,
                    8f,
                    z0.b_2.b(
                        cardComposer,
                        -1700412415,
                        DeliveryFeeCardContent(annotatedText, events, state, onSendClickOrderEvent, navigationClicks)
                    ),
                    cardComposer,
                    1769472,
                    29
                )
            }
        },
        composer,
        432,
        0
    )
    // Re-run this function when its scope is recomposed
    val restartScope = composer.a0()
    if (restartScope != null) {
        // The rerun gets r0.m2_2.a(changed or 1), so bit 1 of changed is always set on that call.
        restartScope.d = { restartComposer: r0.m_2, _: Int ->
            deliveryFeeNotice(
                type,
                state,
                events,
                onSendClickOrderEvent,
                navigationClicks,
                restartComposer,
                r0.m2_2.a(changed or 1)
            )
        }
    }
}
