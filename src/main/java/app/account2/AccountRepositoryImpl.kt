package app.account2

import app.processing.ProcessingStateHolder
import h4.edit
import onboarding.AccountType
import onboarding.AccountTypeFlow
import onboarding.InventoryDataStore
import onboarding.NotificationRequestFlow
import onboarding.NotificationRequestSaver
import onboarding.OnboardingPreferences
import onboarding.OnboardingSaver
import qx.CoroutineScope
import qx.d1_2
import qx.launch

/**
 * Every read and write goes through the same preferences data store.
 */
class AccountRepositoryImpl(private val accountDataSource: OnboardingPreferences) :
    ProcessingStateHolder {
    override fun getSource(): AccountTypeFlow {
        return AccountTypeFlow(upstream = accountDataSource.dataStore.data, accountDataSource)
    }

    override fun getSettings(): NotificationRequestFlow {
        return NotificationRequestFlow(upstream = accountDataSource.dataStore.data)
    }

    override suspend fun setProcessing(processing: Boolean) {
        // Writes the processing flag into the onboarding-completed preference.
        accountDataSource.dataStore.edit(OnboardingSaver(completed = processing))
    }

    override suspend fun collectItems() {
        // Collecting items resets the stored account type to NO_ACCOUNT.
        accountDataSource.saveAccountType(AccountType.NO_ACCOUNT)
    }

    override fun getBasketState(): InventoryDataStore {
        return InventoryDataStore(upstream = accountDataSource.dataStore.data)
    }

    /**
     * Not suspending, so the write is launched in its own scope and may finish after this returns.
     */
    override fun setActive(active: Boolean) {
        CoroutineScope(d1_2.c).launch {
            accountDataSource.dataStore.edit(NotificationRequestSaver(requested = active))
        }
    }
}
