package app.countdown

import app.actions.DismissAction
import app.actions.RetryAction
import app.actions.UiAction
import app.analytics3.Basket
import app.network2.isOlderThan17
import userdata.Profile
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest

/**
 * Combines the profile flow and the basket flow into a [UiAction] and hands every
 * non-null result to the age-verification repository (setState).
 */
internal class StatusCollector(private val controller: CountdownController) {

    suspend fun collect() {

        val flow = combine(
            controller.profileRepository.profileFlow(),
            controller.basketRepository.observeBasket(),
        ) { a: Profile?, b: Basket? ->
            // The basket's adult flag decides; without it only the profile's date of birth can dismiss
            when (b?.basketUser?.isAdult) {
                true  -> DismissAction.instance
                // An explicit non-adult basket flag yields a retry even when the profile's date of
                // birth would dismiss.
                false -> RetryAction.instance
                // With no basket flag, a profile older than seventeen dismisses; a missing profile
                // or birth date produces no action.
                null  -> when (a?.dateOfBirth?.isOlderThan17()) {
                    true -> DismissAction.instance
                    else -> null
                }
            }
        }

        // Null results are skipped, so the handler only sees dismiss or retry.
        flow.collectLatest { action -> action?.let(controller.ageVerificationRepository::setState) }
    }
}
