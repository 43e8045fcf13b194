/*
 * Mirrors the account type stream into the screen state's logged-in flag.
 */
package app.checkout2

import app.core.update
import kotlinx.coroutines.flow.collectLatest
import onboarding.AccountType

class AccountTypeObserver(
    private val viewModel: HomeViewModel,
) {
    suspend fun observe() {
        viewModel.accountTypeInteractor
            .accountTypeFlow()
            .collectLatest {
                update(viewModel.screenState) {
                    // Any other account type, including a later change away from standard, sets
                    // the flag false.
                    copy(isLogged = it == AccountType.STANDARD_ACCOUNT)
                }
            }
    }
}
