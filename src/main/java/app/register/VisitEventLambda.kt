/*
 * Builds a VISIT analytics event with both other fields null and saves it.
 */
package app.register

import marketing.AnalyticsEventType
import marketing.TorraRaEvent

private suspend fun RegisterViewModel.visitEvent() {
    val event = TorraRaEvent(
        AnalyticsEventType.VISIT,
        null,
        null,
    )
    sendTorraRaEventInteractor.save(event)
}
