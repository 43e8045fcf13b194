/*
 * Fills a lazy list with the basket screen's items in a fixed order: header, a picodi or freebie
 * block, spacing, recommendations, sections, one item per product, a logged-in or guest block, the
 * confirm button and the summary. Each item wraps a renderer object built from the shared basket
 * state and callbacks. For guests, a login or registration item is appended last, chosen by
 * stateHolder.guestModeStep.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyListScope
import app.account.GuestModeRegistrationState
import app.account.RegistrationEvent
import app.account.RegistrationState
import app.base.BaseModel
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.guestmode.GuestModeEffect
import app.guestmode.GuestModeEvent
import app.guestmode.GuestModeLoginState
import app.guestmode.LoginNavigation
import app.home.BasketState
import app.home.CouponEvent
import kotlinx.coroutines.flow.Flow

class BasketListBuilder(
    private val stateHolder: GuestModeLoginState,
    private val cartState: GuestModeRegistrationState,
    private val basketState: BasketState,
    private val optionsState: CydeRaState,
    private val onClose: () -> Unit,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigate: (BaseModel) -> Unit,
    private val onOptionSelected: (CydeRaEvent) -> Unit,
    private val onAction: (GuestModeEvent) -> Unit,
    private val onCartEvent: (RegistrationEvent) -> Unit,
    private val effects: Flow<GuestModeEffect>,
    private val cartEffects: Flow<RegistrationState>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val header = CheckoutHeaderItem(basketState, onClose)
        scope.item { header(this) }
        val basket = basketState.basket
        val picodi = basket?.picodi
        // The coupon item appears only when the basket has a picodi whose isEnabled is false; any
        // other basket may get the freebie spacer, and a null basket gets neither.
        if (basket != null && picodi != null && !picodi.isEnabled) {
            val cartMode = CouponListItemContent(basketState, onEvent)
            scope.item { cartMode() }
        } else if (basket != null) {
            // A null items list counts as having no freebie.
            val hasFreebie = basket.items?.any { it.isFreebie } ?: false
            if (hasFreebie) {
                val freebieDivider = ComposableLambdas.spacer10Item
                scope.item(content = freebieDivider)
            }
        }
        val paddingSpacer = ComposableLambdas.spacer20Item
        scope.item(content = paddingSpacer)

        // The recommendations item is skipped entirely when the list is empty.
        if (basketState.recommendedProducts.isNotEmpty()) {
            val content = PicodiItemContent(basketState, onEvent, onNavigate)
            scope.item { content() }
        }

        val divider = ComposableLambdas.dividerSectionItem
        scope.item(content = divider)

        val sectionContent = PicodiItemLambda(basketState, onEvent)
        scope.item { sectionContent() }

        var index = 0
        for (item in basketState.productDisplayables) {
            // The position suffix keeps keys unique when products repeat an ean: two entries with
            // ean "123" get keys "123_0" and "123_1".
            val key = item.ean + "_" + index
            val cartMode2 = CartItemRenderer(item, basketState, onEvent, onNavigate)
            scope.item(key = key) { cartMode2(this) }
            index++
        }

        val isUserLoggedIn = basketState.isUserLoggedIn
        // Logged-in users get the divider, clear-cart and options items; guests get the promo item
        // instead.
        if (isUserLoggedIn) {
            val dividedTextContent = ComposableLambdas.dividedTextItem
            scope.item(content = dividedTextContent)

            val clearCartContent = CartItemContent(basketState, onEvent)
            scope.item { clearCartContent(this) }

            val couponContent = ListSectionItem(optionsState, onOptionSelected)
            scope.item { couponContent(this) }

            val dividerSpacer = ComposableLambdas.trailingDividerItem
            scope.item(content = dividerSpacer)
        } else {
            val promoContent = ComposableLambdas.promoItem
            scope.item(content = promoContent)
        }

        val footerContent = ConfirmButtonItem(basketState, onClose)
        scope.item { footerContent(this) }

        val summaryContent = BasketItemLambda(basketState)
        scope.item { with(summaryContent) { invoke() } }

        if (!isUserLoggedIn) {
            val textSpacer = ComposableLambdas.paddedTextItem
            scope.item(content = textSpacer)
            // Steps other than Empty and DetailsForRegistration add no item after the padded text.
            when (stateHolder.guestModeStep) {
                LoginNavigation.Empty -> {
                    scope.item { ListItemContent(stateHolder, onAction, onEvent, effects)(this) }
                }
                is LoginNavigation.DetailsForRegistration -> {
                    scope.item { PanelItemContent(cartState, onCartEvent, onEvent, stateHolder, cartEffects, onNavigate)(this) }
                }
                else -> {}
            }
        }
    }
}
