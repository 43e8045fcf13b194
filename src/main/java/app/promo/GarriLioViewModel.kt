/*
 * Holds the referral-code screen state and fills it from a stream of stored referrals. On each
 * emission, a non-blank code moves the state to SUCCESS. Otherwise a fetch-and-save is requested,
 * and only a failed fetch sets ERROR, so after a successful fetch the state stays unchanged until
 * the flow emits again. Share effects are logged through the analytics tracker.
 */
package app.promo

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import app.core.update
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GarriLioViewModel(
    val getUserReferralCodeInteractor: ReferralsHolder,
    val syncUserReferralCodeInteractor: ReferralsWrapper,
    val eventLogger: AnalyticsTracker,
) : ViewModel() {

    /**
     * Compose-observable state. It stays IN_PROGRESS with an empty code until a code arrives or a
     * fetch fails.
     */
    val state = mutableStateOf(GarriLioState())

    init {
        viewModelScope.launch {
            // collectLatest cancels a fetch that is still running when a newer emission arrives,
            // so only the latest referrals decide the state.
            getUserReferralCodeInteractor.referralsRepository.getReferralsFlow().collectLatest { referrals ->
                val codeHolder = referrals?.code
                // Null referrals, a null code and a blank code all take the fetch path.
                if (codeHolder != null && codeHolder.isNotBlank()) {
                    state.update {
                        copy(
                            requestState = GarriLioMessage.SUCCESS,
                            code = codeHolder
                        )
                    }
                } else {
                    // No stored code yet: ask for a sync and report an error only if it fails
                    val syncResult = syncUserReferralCodeInteractor.referralsRepository.fetchAndSaveReferrals()
                    if (!syncResult) {
                        state.update {
                            copy(
                                requestState = GarriLioMessage.ERROR,
                            )
                        }
                    }
                }
            }
        }
    }

    /** A share of the referral code (copy, SMS, messenger, link) is logged as a share event. */
    fun onTriggerEvent(effect: GarriLioEffect) {
        when (effect) {
            is GarriLioEffect.TypedEffect -> viewModelScope.launch { syncVoucherCoroutine(effect.type) }
        }
    }
}
