/*
 * Copies every age-verification phase from the repository into the screen state until the flow
 * ends or the collecting coroutine is cancelled.
 */
package app.order4

import kotlinx.coroutines.flow.collectLatest

internal class CollectUpdatesLambda(
    private val owner: OrderReviewViewModel,
) {
    suspend operator fun invoke() {
        owner.getVerificationAgeStateInteractor.repository.getState().collectLatest { phase ->
            owner.screenState.value = owner.screenState.value.copy(ageVerificationState = phase)
        }
    }
}
