package app.deals

import app.core.update
import app.promo.GarriLioMessage
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Receive `referralCode` state values that get updated using the [HomeViewModel.referralCodeInteractor].
 * If no code exists, then it attempts to sync the code.
 */
internal class TextFlowCollector(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() = viewModel.getUserReferralCodeInteractor.referralsRepository.getReferralsFlow().map { it?.code }.collectLatest { code ->
        if (code.isNullOrBlank()) {
            val isSynced = viewModel.syncUserReferralCodeInteractor.referralsRepository.fetchAndSaveReferrals()
            // A successful sync changes no state here; the synced code is expected to arrive as a
            // later emission.
            if (!isSynced) viewModel.uiState.value = ErrorStateUpdate(viewModel.uiState.value)
        } else {
            // A non-blank code is shown as the message with a success status.
            viewModel.uiState.update { state ->
                state.copy(
                    requestState = GarriLioMessage.SUCCESS,
                    code = code,
                )
            }
        }
    }

    /** When the [HomeViewModel.syncReferralCodeInteractor] fails, display an error. */
    private data object ErrorStateUpdate : (DealsState) -> DealsState {

        /**
         * Only the status changes, so any previously shown message is kept.
         */
        override fun invoke(state: DealsState): DealsState = state.copy(
            requestState = GarriLioMessage.ERROR,
        )
    }
}
