/*
 * Saves a VISIT-type TorraRaEvent through the view model's interactor, with its other two
 * arguments null.
 */
package app.main

import marketing.AnalyticsEventType
import marketing.TorraRaEvent

suspend fun trackVisit(viewModel: MainViewModel) {
    viewModel.sendTorraRaEventInteractor.save(
        TorraRaEvent(
            AnalyticsEventType.VISIT,
            null, null
        )
    )
}
