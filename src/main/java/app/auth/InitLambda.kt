/*
 * Tracks the login analytics event, then stores a visit marketing event.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import marketing.AnalyticsEventType
import marketing.TorraRaEvent

private suspend fun LoginViewModel.initState() {
    eventLogger.track(AnalyticsEvent.LoginEvent.instance)

    // Launched as its own coroutine on IO, so initState returns without waiting for the save.
    viewModelScope.launch(Dispatchers.IO) {
        sendTorraRaEventInteractor.save(TorraRaEvent(AnalyticsEventType.VISIT, null, null))
    }
}
