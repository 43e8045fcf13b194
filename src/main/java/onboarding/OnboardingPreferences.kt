/*
 * Writes onboarding state into the user DataStore obtained from the provider and defines the keys
 * that AccountTypeFlow, NotificationRequestFlow and OnboardingFlow read from their upstream
 * Preferences.
 */
package onboarding

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.DataStoreProvider
import logging.NonFatalLogger
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

class OnboardingPreferences(
    val nonFatalLogger: NonFatalLogger,
    dataStoreProvider: DataStoreProvider,
) {
    /**
     * Fetched once at construction, so every save edits this same instance.
     */
    val dataStore: DataStore<Preferences> = dataStoreProvider.getUserDataStore()

    /**
     * Stores the constant's name, which AccountTypeFlow turns back into an AccountType with
     * valueOf.
     */
    suspend fun saveAccountType(accountType: AccountType) {
        // Each edit is its own atomic read-modify-write transaction that suspends until the change
        // is persisted.
        dataStore.edit { preferences ->
            preferences[accountDataKey] = accountType.name
        }
    }

    suspend fun saveNotificationRequestMade(isRequestMade: Boolean) {
        dataStore.edit { preferences ->
            preferences[notificationRequestKey] = isRequestMade
        }
    }

    suspend fun saveOnboardingFinished(isFinished: Boolean) {
        dataStore.edit { preferences ->
            preferences[onboardingDataKey] = isFinished
        }
    }

    companion object {
        val onboardingDataKey = booleanPreferencesKey("ONBOARDING_DATA_KEY")
        val notificationRequestKey = booleanPreferencesKey("NOTIFICATION_REQUEST_MADE")
        val rateDialogKey = booleanPreferencesKey("RATE_DIALOG_SHOWN")
        val accountDataKey = stringPreferencesKey("ACCOUNT_DATA_KEY")
    }
}
