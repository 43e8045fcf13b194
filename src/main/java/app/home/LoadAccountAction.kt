/*
 * Keeps the basket UI state's login flags in step with the account type flow. The flow is
 * collected with collectLatest, so invoke suspends while that flow runs, and each emitted type
 * overwrites uiState.value.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import onboarding.AccountType

class LoadAccountAction(private val owner: BasketViewModel) {
    suspend operator fun invoke() {
        val basketItemError = owner.accountTypeProvider.accountTypeRepository.accountTypeFlow()
        val pickOrDeliverItemError = AccountCollector(owner)
        basketItemError.collectLatest(pickOrDeliverItemError::emit)
    }

    class AccountCollector(private val owner: BasketViewModel) : FlowCollector<AccountType> {
        override suspend fun emit(acctType: AccountType) {
            val basketItemError = owner.uiState.value
            // The two flags are always opposite: STANDARD_ACCOUNT gives isUserLoggedIn true and
            // toLogin false, and any other type gives false and true.
            val pickOrDeliverItemError =
                basketItemError.copy(
                    isUserLoggedIn = acctType == AccountType.STANDARD_ACCOUNT,
                    toLogin = acctType != AccountType.STANDARD_ACCOUNT
                )
            val imageScale = owner.uiState
            imageScale.value = pickOrDeliverItemError
        }
    }
}
