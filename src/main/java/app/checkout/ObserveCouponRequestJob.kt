package app.checkout

import app.core.update
import kotlinx.coroutines.flow.collectLatest

class ObserveCouponRequestJob(private val viewModel: CouponsViewModel) {
    suspend fun run() {
        val source = viewModel.userReferralCodeInteractor.source.get()
        val collector = CouponCodeValidator(viewModel)
        // collectLatest drops an in-flight check when a newer code arrives, so state follows the
        // latest emission.
        source.collectLatest { collector.emit(it) }
    }

    class CouponCodeValidator(private val viewModel: CouponsViewModel) {
        suspend fun emit(couponCode: String?) {
            // Null and blank codes both take this branch; an error is set only if the repository
            // reports false.
            if (couponCode.isNullOrBlank()) {
                val hasCoupon = viewModel.syncUserReferralCodeInteractor.referralsRepository.b()
                if (!hasCoupon) {
                    viewModel.referralsState.update(CouponErrorStateUpdate)
                }
            } else {
                // Any non-blank code is stored as is, with no trimming or further validation.
                viewModel.referralsState.update(CouponSuccessStateUpdate(couponCode))
            }
        }

        /**
         * Changes only requestState; a previously stored code stays in the state.
         */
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
