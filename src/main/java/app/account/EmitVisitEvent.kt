/*
 * Records a VISIT analytics event through the view model's interactor, passing null for both
 * remaining event fields.
 */
package app.account

import marketing.AnalyticsEventType
import marketing.TorraRaEvent

suspend fun emitVisitEvent(viewModel: RegistrationViewModel) {
    viewModel.sendTorraRaEventInteractor.save(
        event =
            TorraRaEvent(
                eventType = AnalyticsEventType.VISIT,
                null,
                null,
            ),
    )
}
