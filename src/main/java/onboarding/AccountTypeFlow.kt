/*
 * Maps each Preferences snapshot from the upstream flow to exactly one AccountType emission. It
 * reads the name stored under OnboardingPreferences.accountDataKey and uses the data source only
 * for its non-fatal logger.
 */
package onboarding

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import onboarding.AccountType.NO_ACCOUNT

class AccountTypeFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: OnboardingPreferences,
): Flow<AccountType> {
    override suspend fun collect(collector: FlowCollector<AccountType>) {
        upstream.collect { preferences ->
            // A missing or unknown stored name falls back to NO_ACCOUNT, and either case is reported.
            val accountTypeName = preferences[OnboardingPreferences.accountDataKey] ?: NO_ACCOUNT.name
            // A stored value equal to NO_ACCOUNT's name is logged here as well, so the log entry
            // does not tell it apart from a missing value.
            if (accountTypeName == NO_ACCOUNT.name) {
                dataSource.nonFatalLogger.log(
                    e = Exception("AccountDataSource | getAccountType() returned NO_ACCOUNT")
                )
            }

            val accountType = try {
                // valueOf throws for any stored name without an exactly matching constant,
                // including one that differs only in letter case.
                AccountType.valueOf(accountTypeName)
            } catch (e: Exception) {
                val message = "AccountDataSource | getAccountType() | Couldn't get AccountType from accountTypeName. Ended with exception: ${e.message}"
                dataSource.nonFatalLogger.log(
                    e = Exception(message)
                )
                NO_ACCOUNT
            }

            collector.emit(accountType)
        }
    }
}
