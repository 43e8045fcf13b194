/*
 * Saves one VISIT analytics event with no product or category through the view model's event
 * interactor. Exceptions are not caught here.
 */
package app.guestmode

import marketing.AnalyticsEventType
import marketing.TorraRaEvent

class SendVisitEvent(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke() {
        viewModel.sendTorraRaEventInteractor.save(
            TorraRaEvent(
                eventType = AnalyticsEventType.VISIT,
                productId = null,
                categoryId = null
            )
        )
    }
}
