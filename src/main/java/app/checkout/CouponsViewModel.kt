/*
 * Holds the coupon screen's state in two Compose states, uiState and referralsState, and turns
 * CouponAction events into coroutine jobs in viewModelScope. On construction it can attach a fixed
 * welcome code, then loads the coupon list and starts three observer helpers. Each helper is given
 * this view model and reaches its internal collaborators and state through it. Errors go through
 * onError: a coupon exception becomes a visible message, and anything else goes to the shared
 * error queue. The confirm-remove dialog state is a Pair of a visibility flag and a coupon id;
 * RemoveCoupon fills it and ConfirmRemoving consumes it.
 */
package app.checkout

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.core.update
import app.data.BasketDiscountFlowProvider
import app.data.GetCurrentBasketInteractor
import app.errorqueue.ErrorQueueRepository
import app.exceptions.CouponException as UserFacingException
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import app.state.BasketHolder
import app.state.BasketSnapshot
import app.state.BasketStore
import app.state.CouponsHolder
import app.state.CouponsStore
import java.net.UnknownHostException
import kotlinx.coroutines.launch

internal class CouponsViewModel(
    attachWelcomeCoupon: Boolean,
    private val getCouponsInteractor: CouponsStore,
    internal val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    internal val attachCouponInteractor: BasketHolder,
    internal val activateCouponInteractorUseCase: CouponsHolder,
    internal val detachCouponInteractor: BasketSnapshot,
    internal val removeCoupon: BasketStore,
    internal val errorQueueRepository: ErrorQueueRepository,
    internal val getUserReferralCodeInteractor: ReferralsHolder,
    internal val syncUserReferralCodeInteractor: ReferralsWrapper,
    internal val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    internal val eventLogger: AnalyticsTracker,
) : ViewModel() {

    /**
     * Changed by assigning a new copied value rather than editing fields, so Compose readers see
     * each change as a new state.
     */
    internal val uiState = mutableStateOf(CouponState())
    internal val referralsState = mutableStateOf(ReferralsState())

    init {
        // The welcome code is attached in its own coroutine, so loading the coupons below does not
        // wait for it to finish.
        if (attachWelcomeCoupon) {
            viewModelScope.launch {
                attachCouponJob("WITAJWLISKU")
            }
        }
        loadCoupons()
        // The three observers run concurrently and are cancelled together with viewModelScope when
        // the view model is cleared.
        viewModelScope.launch {
            ObserveCartCoroutine(this@CouponsViewModel).run()
        }
        viewModelScope.launch {
            ObserveCouponRequestJob(this@CouponsViewModel).run()
        }
        viewModelScope.launch {
            ObserveDiscountFlow(this@CouponsViewModel).run()
        }
    }

    internal fun onError(exception: Exception) {
        // A CouponException sets the user-facing message and ends loading. Any other exception
        // leaves the UI state untouched and is queued in errorQueueRepository.
        when (exception) {
            is UserFacingException -> {
                uiState.value = uiState.value.copy(errorMessage = exception.message, isLoading = false)
            }
            else -> {
                when (exception) {
                    is UnknownHostException -> {}
                    else -> {}
                }
                errorQueueRepository.add(exception)
            }
        }
    }

    /**
     * Only the loading flag is reset; the error message stays until Dismiss clears it.
     */
    internal fun clearError() = uiState.update {
        it.copy(isLoading = false)
    }

    internal fun loadCoupons() {
        viewModelScope.launch {
            try {
                val dbCoupons = getCouponsInteractor.couponsRepository.getCoupons()
                uiState.value = uiState.value.copy(isLoading = false, coupons = dbCoupons.coupons.toList())
            } catch (e: Exception) {
                uiState.value = ClearCheckoutStateUpdate(uiState.value)
                // Any failure is reported as a connectivity error.
                errorQueueRepository.add(UnknownHostException())
            }
        }
    }

    internal fun onTriggerEvent(event: CouponAction) {
        when (event) {
            // Attaching replaces the coupon already on the basket.
            is CouponAction.AttachCoupon -> viewModelScope.launch { detachCouponJob(event.couponId) }
            is CouponAction.DetachCoupon -> viewModelScope.launch { removeCouponJob(event.couponId) }
            is CouponAction.UpdateCode -> uiState.update { it.copy(query = event.code) }
            // Activates the code typed into the query field.
            CouponAction.Initialize -> viewModelScope.launch { updateCodeJob(uiState.value.query.text) }
            CouponAction.Dismiss -> uiState.update { it.copy(errorMessage = null, showNoBasket = false) }
            // Asks for confirmation first; ConfirmRemoving removes the coupon the dialog holds.
            is CouponAction.RemoveCoupon -> uiState.update { it.copy(showConfirmRemoveDialog = Pair(true, event.couponId)) }
            is CouponAction.ConfirmRemoving -> {
                // The id must be read before the next line resets the pair to (false, 0). For
                // example, if Pair(true, 42) is held, 42 is captured, the dialog closes, and
                // SyncOrderCoroutine receives 42 rather than 0.
                val couponId = uiState.value.showConfirmRemoveDialog.second
                uiState.update { it.copy(showConfirmRemoveDialog = Pair(false, 0)) }
                viewModelScope.launch { SyncOrderCoroutine(this@CouponsViewModel, couponId).run() }
            }
            // Retry reruns the same fetch that construction starts.
            CouponAction.Retry -> loadCoupons()
        }
    }

    /**
     * Both event senders pass their data to helper coroutines in viewModelScope and return at
     * once.
     */
    internal fun onSendCouponEvent(coupons: List<app.coupon.Coupon>) {
        viewModelScope.launch { LogCouponAddedCoroutine(coupons, this@CouponsViewModel).run() }
    }

    internal fun onSendShareEvent(title: String) {
        viewModelScope.launch { SendCouponEventCoroutine(this@CouponsViewModel, title).run() }
    }
}
