/*
 * Logs the user out when the account type turns to NO_ACCOUNT, after first waiting for one
 * migration status value. Each distinct NO_ACCOUNT value starts a coroutine in the given scope
 * that logs a non-fatal report if a user id is still stored, runs logout on the IO dispatcher,
 * then emits true on the message channel.
 */
package app.main

import kotlinx.coroutines.flow.first
import onboarding.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class AccountObserverLambda(
    private val scope: CoroutineScope,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        val migrationStatusFlow = MigrationStatusFlow(viewModel.getMigrationStatusInteractor.legacyDataProvider.migrationStatusFlow)

        // Suspends until the migration status flow gives its first value, so account types are not
        // watched before that.
        migrationStatusFlow.first()

        viewModel.tokenRepository.accountTypeFlow()
            .distinctUntilChanged()
            .collectLatest { accountType ->
                if (accountType == AccountType.NO_ACCOUNT) {
                    // Launching in the outer scope keeps a started logout running even when a
                    // newer account type makes collectLatest cancel this block.
                    scope.launch {
                        withContext(Dispatchers.IO) {
                            viewModel.tokenRepository.getCurrentUserId()?.let { userId ->
                                viewModel.nonFatalLogger.log(Exception("MainViewModel | observeLogout() | " +
                                        "For userId = $userId was returned AccountType = NO_ACCOUNT"))
                            }

                            viewModel.logoutUserInteractor.logout()
                        }
                        viewModel.messageChannel.emit(true)
                    }
                }
            }
    }
}
