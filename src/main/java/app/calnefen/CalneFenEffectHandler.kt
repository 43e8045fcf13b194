package app.calnefen

import app.actions.Action
import app.actions.AgeVerificationCallback
import app.navigation.PaymentNavigation
import app.routing.BaseDestination
import app.shopping.ItemsViewAction
import app.shopping.ItemsViewState

class CalneFenEffectHandler(
    private val navigation: (BaseDestination) -> Unit,
    private val events: (ItemsViewAction) -> Unit,
    private val state: ItemsViewState
) : suspend (AgeVerificationCallback) -> Unit {
    /**
     * Called for every item collected from the verification flow; collectLatest cancels an
     * unfinished call when a newer item arrives.
     */
    override suspend operator fun invoke(agVerificationCallback: AgeVerificationCallback) {
        val (action, success) = agVerificationCallback
        // Each action is forwarded only when verification succeeded; a failed result and any other
        // action type are dropped without effect.
        when (action) {
            is Action.Product -> {
                if (success) navigation.invoke(PaymentNavigation.Product(action.productEan))
            }

            is Action.AddProduct -> {
                if (success) events(
                    ItemsViewAction.AddToCart(
                        action.ean,
                        action.price,
                        action.title,
                        action.sourceInfo,
                        state.searchText.value.lowercase()
                    )
                )
            }

            is Action.SubtractProduct -> {
                if (success) events(
                    ItemsViewAction.Subtract(
                        action.ean,
                        action.price,
                        action.title,
                        action.sourceInfo
                    )
                )
            }

            else -> {}
        }
    }
}
