/*
 * Adds a product to the basket through the view model's interactor, passing Outcome.Unauthorized
 * and the given list name. Coroutine cancellation is rethrown; an ApiException opens the address
 * dialog through a state reducer, and any other exception is queued for error display.
 */
package app.deals

import app.exceptions.ApiException
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.core.update
import kotlin.coroutines.cancellation.CancellationException

class AddProductLambda(
    private val viewModel: HomeViewModel,
    private val ean: String,
    private val price: Float,
    private val title: String,
    private val source: AnalyticsScreenEvent,
    private val addedFrom: ProductListSource,
    private val listName: String
) {
    suspend operator fun invoke() {
        try {
            viewModel.addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
                ean, price, title, source, addedFrom, Outcome.Unauthorized, listName
            )
        } catch (e: CancellationException) {
            // Rethrown first so the generic catch below cannot swallow cancellation and keep a
            // cancelled coroutine running.
            throw e
        } catch (e: Exception) {
            if (e is ApiException) {
                // Any ApiException takes this branch, whatever its cause.
                viewModel.uiState.value = SetAgeVerificationRequiredLambda(viewModel.uiState.value)
            } else {
                viewModel.errorQueueRepository.add(e)
            }
        }
    }

    private object SetAgeVerificationRequiredLambda : (DealsState) -> DealsState {
        override fun invoke(state: DealsState): DealsState {
            return state.copy(showAddressDialog = true)
        }
    }
}
