package onboarding

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.DataStoreProvider
import logging.NonFatalLogger
import prefs.booleanKey
import prefs.stringKey

internal class OnboardingPreferences(
    val nonFatalLogger: NonFatalLogger,
    dataStoreProvider: DataStoreProvider,
) {
    /**
     * The store comes from the provider once at construction and is shared by all three save
     * methods.
     */
    private val dataStore: DataStore<Preferences> = dataStoreProvider.provide()

    /**
     * Stores the enum name, not the ordinal; AccountTypeFlow reads it back with valueOf, so
     * renaming a constant makes old values fall back to NO_ACCOUNT.
     */
    suspend fun saveAccountType(accountType: AccountType) {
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

    /**
     * Key names are the stored identifiers; changing one loses previously saved values.
     */
    companion object {
        val onboardingDataKey = booleanKey("ONBOARDING_DATA_KEY")
        val notificationRequestKey = booleanKey("NOTIFICATION_REQUEST_MADE")
        val rateDialogKey = booleanKey("RATE_DIALOG_SHOWN")
        val accountDataKey = stringKey("ACCOUNT_DATA_KEY")
    }
}
