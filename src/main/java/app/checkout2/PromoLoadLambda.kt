/*
 * Adds a promo product to the basket through the view model's interactor, always passing
 * Outcome.Unauthorized, and routes failures by type.
 */
package app.checkout2

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource
import app.analytics3.Outcome
import app.core.update
import app.exceptions.ApiException
import kotlin.coroutines.cancellation.CancellationException

internal class PromoLoadLambda(
    private val viewModel: HomeViewModel,
    private val promoId: String,
    private val discount: Float,
    private val title: String,
    private val promoDetails: AnalyticsScreenEvent,
    private val source: ProductListSource,
    private val campaignId: String?
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
        try {
            addProductToBasketInteractor.addProductToBasket(
                promoId, discount, title, promoDetails, source, Outcome.Unauthorized, campaignId
            )
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being handled as an
            // error.
            throw exception
        } catch (exception: Exception) {
            // An ApiException sets openDealsNewContentTutorialDialog in the screen state; any
            // other exception goes to the error queue.
            if (exception is ApiException) {
                screenState.update { copy(openDealsNewContentTutorialDialog = true) }
            } else {
                errorQueueRepository.add(exception)
            }
        }
    }
}
