/*
 * Combines the SyneTor stream with the basket stream into an OpeningState stream. Each input is
 * de-duplicated, so combine re-runs only when one of them actually changes. Each run picks the
 * first matching branch of an ordered when.
 */
package app.data

import basket.BasketRepository
import synetor.SyneTorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import openinghours.OpeningState

class BasketStateFlowFactory(
    val syneTorRepository: SyneTorRepository,
    val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    val basketRepository: BasketRepository,
) {

    fun createStateFlow(): Flow<OpeningState> {
        val syneTorStateFlow = syneTorRepository.getSyneTorFlow().distinctUntilChanged()
        val basketStateFlow = getCurrentBasketInteractor.basketRepository.observeBasket()
            .distinctUntilChanged()

        return combine(syneTorStateFlow, basketStateFlow) { syneTor, basket ->
            val basketValue = basket ?: run {
                // A null basket triggers refreshBasketSafely, then takes one snapshot from
                // observeBasket; that snapshot may itself still be null.
                basketRepository.refreshBasketSafely()
                basketRepository.observeBasket().first()
            }

            when {
                syneTor == null ->
                    OpeningState.Unknown()

                // Branch order sets priority: a virtual SyneTor gives Unknown even when it is
                // unavailable or closed.
                syneTor.virtual == true ->
                    OpeningState.Unknown()

                basketValue?.basketUser?.canOrderOutsideSynetorHours == true ->
                    OpeningState.Unavailable

                !syneTor.available ->
                    OpeningState.Custom(syneTor.unavailableMessage)

                // Reached only when available; an openingTime with isOpen false yields Open with
                // that openingTime, ahead of any info text.
                syneTor.openingTime?.isOpen == false ->
                    OpeningState.Open(syneTor.openingTime)

                syneTor.additionalInfoText != null ->
                    OpeningState.Failure(syneTor.additionalInfoText)

                !syneTor.genericMessage.isNullOrEmpty() ->
                    OpeningState.Error(syneTor.genericMessage)

                else ->
                    OpeningState.Unknown()
            }
        }
    }
}
