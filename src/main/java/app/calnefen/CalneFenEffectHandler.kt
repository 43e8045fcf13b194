/*
 * Finishes the shopping action that was waiting on an age check once its result arrives. The
 * callback is split into an action and a success flag. On success, a Product action navigates to
 * payment by its EAN, AddProduct emits ItemSelected with the sort type name lowercased, and
 * SubtractProduct emits ItemOpened. A failed check, or any other action type, does nothing.
 */
package app.calnefen

import app.actions.Action
import app.actions.AgeVerificationCallback
import app.navigation.PaymentNavigation
import app.base.BaseModel as BaseDestination
import app.shopping.ItemsViewAction
import app.shopping.CalneFenState as ItemsViewState

class CalneFenEffectHandler(
    private val navigation: (BaseDestination) -> Unit,
    private val events: (ItemsViewAction) -> Unit,
    private val state: ItemsViewState
) : suspend (AgeVerificationCallback) -> Unit {
    override suspend operator fun invoke(agVerificationCallback: AgeVerificationCallback) {
        val (action, success) = agVerificationCallback
        when (action) {
            is Action.Product -> {
                if (success) navigation.invoke(PaymentNavigation.PaymentNavigationEan(action.productEan))
            }

            is Action.AddProduct -> {
                if (success) events(
                    ItemsViewAction.ItemSelected(
                        action.ean,
                        action.price,
                        action.title,
                        action.sourceInfo,
                        state.sortType.type.lowercase()
                    )
                )
            }

            is Action.SubtractProduct -> {
                if (success) events(
                    ItemsViewAction.ItemOpened(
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
