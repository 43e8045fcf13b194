/*
 * Adapts the onboarding preferences to ProcessingStateHolder. The three flow methods each wrap the
 * same dataStore data stream. Each write method stores one preference. The suspend writers finish
 * before they return. updateProcessing instead starts a detached IO coroutine and returns at once,
 * so its caller gets no completion or error signal.
 */
package app.account2

import app.processing.ProcessingStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboarding.AccountType
import onboarding.AccountTypeFlow
import onboarding.NotificationRequestFlow
import onboarding.OnboardingFlow
import onboarding.OnboardingPreferences

class AccountRepositoryImpl(private val accountDataSource: OnboardingPreferences) :
    ProcessingStateHolder {
    override fun accountTypeFlow(): AccountTypeFlow {
        // Unlike the other two flows, this one is also given the preferences object itself.
        return AccountTypeFlow(upstream = accountDataSource.dataStore.data, accountDataSource)
    }

    override fun notificationRequestFlow(): NotificationRequestFlow {
        return NotificationRequestFlow(upstream = accountDataSource.dataStore.data)
    }

    override suspend fun setProcessing(processing: Boolean) {
        accountDataSource.saveOnboardingFinished(processing)
    }

    override suspend fun collectItems() {
        accountDataSource.saveAccountType(AccountType.NO_ACCOUNT)
    }

    override fun onboardingFlow(): OnboardingFlow {
        return OnboardingFlow(upstream = accountDataSource.dataStore.data)
    }

    override fun updateProcessing(processing: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            accountDataSource.saveNotificationRequestMade(processing)
        }
    }
}
