/*
 * Emits, for each upstream Preferences snapshot, whether onboarding is recorded as finished,
 * reading onboardingDataKey and treating an absent value as false.
 */
package onboarding

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingFlow(
    private val upstream: Flow<Preferences>,
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            val isOnboardingFinished = preferences[OnboardingPreferences.onboardingDataKey] ?: false
            collector.emit(isOnboardingFinished)
        }
    }
}
