/*
 * Watches the stored referral code and updates referralsState from it. A blank or missing code
 * triggers a fetch-and-save through the repository; if that call returns false, requestState
 * becomes ERROR, and if it returns true, referralsState is not touched here. A non-blank code sets
 * requestState to SUCCESS and stores that code.
 */
package app.checkout

import app.core.update
import app.promo.GarriLioMessage
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

internal class ObserveCouponRequestJob(private val viewModel: CouponsViewModel) {
    suspend fun run() {
        // Each emission is mapped to its code, so a null referrals object and a null code both
        // reach emit as null.
        val source = viewModel.getUserReferralCodeInteractor.referralsRepository.getReferralsFlow().map { it?.code }
        val collector = CouponCodeValidator(viewModel)
        source.collectLatest { collector.emit(it) }
    }

    class CouponCodeValidator(private val viewModel: CouponsViewModel) {
        suspend fun emit(couponCode: String?) {
            if (couponCode.isNullOrBlank()) {
                val hasCoupon = viewModel.syncUserReferralCodeInteractor.referralsRepository.fetchAndSaveReferrals()
                if (!hasCoupon) {
                    // CouponErrorStateUpdate is an object, so it is invoked directly without
                    // building an instance.
                    viewModel.referralsState.value = CouponErrorStateUpdate(viewModel.referralsState.value)
                }
            } else {
                viewModel.referralsState.value = CouponSuccessStateUpdate(couponCode)(viewModel.referralsState.value)
            }
        }

        object CouponErrorStateUpdate : (ReferralsState) -> ReferralsState {
            override fun invoke(state: ReferralsState): ReferralsState {
                return state.copy(
                    requestState = GarriLioMessage.ERROR
                )
            }
        }
        class CouponSuccessStateUpdate(private val code: String) : (ReferralsState) -> ReferralsState {
            override fun invoke(state: ReferralsState): ReferralsState {
                return state.copy(
                    requestState = GarriLioMessage.SUCCESS,
                    code = this.code
                )
            }
        }
    }
}
