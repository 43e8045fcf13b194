/*
 * Emits, for each upstream Preferences snapshot, whether the notification permission request is
 * recorded as made. A snapshot with no value under notificationRequestKey yields false.
 */
package onboarding

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationRequestFlow(
    private val upstream: Flow<Preferences>,
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            val isNotificationPermissionRequested = preferences[OnboardingPreferences.notificationRequestKey] ?: false
            collector.emit(isNotificationPermissionRequested)
        }
    }
}
