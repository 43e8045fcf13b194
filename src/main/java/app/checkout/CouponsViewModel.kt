package app.checkout

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.core.update
import app.data.BasketDiscountFlowProvider
import app.data.GetCurrentBasketInteractor
import app.errorqueue.ErrorQueueRepository
import app.exceptions.UserFacingException
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import app.state.BasketHolder
import app.state.BasketSnapshot
import app.state.BasketStore
import app.state.CouponsHolder
import app.state.CouponsStore
import java.net.UnknownHostException
import kotlinx.coroutines.launch

/**
 * Coupon, basket, referral and discount state for checkout; every load and observer runs in
 * viewModelScope and ends when the view model is cleared.
 */
class CouponsViewModel(
    attachWelcomeCoupon: Boolean,
    private val getCouponsInteractor: CouponsStore,
    private val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    internal val attachCouponInteractor: BasketHolder,
    private val activateCouponInteractorUseCase: CouponsHolder,
    internal val detachCouponInteractor: BasketSnapshot,
    private val removeCoupon: BasketStore,
    internal val errorQueueRepository: ErrorQueueRepository,
    private val getUserReferralCodeInteractor: ReferralsHolder,
    internal val syncUserReferralCodeInteractor: ReferralsWrapper,
    private val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    internal val eventLogger: AnalyticsTracker,
) : ViewModel() {

    internal val uiState = mutableStateOf(CouponState())
    internal val referralsState = mutableStateOf(ReferralsState())

    init {
        if (attachWelcomeCoupon) {
            viewModelScope.launch {
                // Only when attachWelcomeCoupon is true; runs in its own coroutine, so it may
                // finish before or after the coupon list loads.
                AttachCouponJob("WITAJWLISKU")
            }
        }
        // Called before the observers start, so the coupon list request is always the first one
        // issued.
        loadCoupons()
        viewModelScope.launch {
            ObserveCartCoroutine()
        }
        viewModelScope.launch {
            ObserveCouponRequestJob()
        }
        viewModelScope.launch {
            ObserveDiscountFlow()
        }
    }

    /**
     * User-facing errors go to the screen and stop the spinner; every other exception is queued
     * and leaves isLoading as it was.
     */
    internal fun onError(exception: Exception) {
        when (exception) {
            is UserFacingException -> {
                uiState.value = uiState.value.copy(errorMessage = exception.message, isLoading = false)
            }
            else -> {
                // Both branches are empty, so the exception type changes nothing before it is
                // queued.
                when (exception) {
                    is UnknownHostException -> {}
                    else -> {}
                }
                errorQueueRepository.addError(exception)
            }
        }
    }

    internal fun clearError() = uiState.update {
        it.copy(isLoading = false)
    }

    /**
     * Any failure clears checkout state and queues a new UnknownHostException, so the original
     * exception is not queued.
     */
    internal fun loadCoupons() {
        viewModelScope.launch {
            try {
                val dbCoupons = getCouponsInteractor()
                // Copies the stored coupons into a List and clears the loading flag in the same
                // update.
                uiState.value = uiState.value.copy(isLoading = false, coupons = dbCoupons.coupons.toList())
            } catch (e: Exception) {
                uiState.update(ClearCheckoutStateUpdate.clearStateUpdate)
                // Any failure is reported as a connectivity error.
                errorQueueRepository.addError(UnknownHostException())
            }
        }
    }
}
