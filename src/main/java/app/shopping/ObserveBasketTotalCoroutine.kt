/*
 * Keeps isLogged true only while the account-type flow reports STANDARD_ACCOUNT.
 */
package app.shopping

import kotlinx.coroutines.flow.collectLatest
import onboarding.AccountType

suspend fun ShoppingHomeViewModel.observeBasketTotal() {
    getAccountTypeInteractor.accountTypeRepository.accountTypeFlow().collectLatest {
        uiState.value = uiState.value.copy(
            isLogged = it == AccountType.STANDARD_ACCOUNT
        )
    }
}
