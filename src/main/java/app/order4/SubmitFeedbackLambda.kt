/*
 * Submits feedback in a fixed order. It saves or clears the tip choice, rates the order unless
 * already rated, optionally saves a payment method, then records both outcomes in the sheet state.
 * Follow-up coroutines are launched on the view model scope: polling always, and loading reset,
 * rate-app dialog and payment init only when both steps succeed.
 */
package app.order4

import androidx.lifecycle.viewModelScope
import app.core.update
import app.payment4.PaymentSource
import kotlinx.coroutines.launch

/**
 * Sends the order feedback and, when a payment method is given, saves it.
 */
internal suspend fun submitFeedbackLambda(
    viewModel: OrderReviewViewModel,
    paymentMethod: PaymentSource?
) {
    // Without an order id nothing happens, not even the tip save.
    val currentOrderId = viewModel.orderId ?: return
    val snapshot = viewModel.bannerState.value
    val saveTipChecked = snapshot.saveTipChecked
    val savedTipValue = snapshot.savedTipValue
    val tipsInteractors = viewModel.tipsInteractors
    if (saveTipChecked && savedTipValue != null) {
        tipsInteractors.saveTipSelectionInteractor.tipRepository.saveTip(savedTipValue)
    } else {
        tipsInteractors.clearTipSelectionInteractor.tipRepository.clearTip()
    }
    update(viewModel.bannerState) { it.copy(inProgress = true) }
    var sendSuccess = false
    try {
        // Skipping an already sent rating lets a retry after a failed payment redo only the
        // payment step.
        if (!viewModel.bannerState.value.isFeedbackSend) {
            val body = toRateOrderRequest(viewModel.bannerState.value, currentOrderId)
            viewModel.sendFeedbackInteractor.orderRepository.rateOrder(currentOrderId, body)
        }
        viewModel.actionChannel.post(true)
        sendSuccess = true
    } catch (e: Exception) {
        viewModel.errorQueueRepository.add(e)
    }
    val paymentSuccess: Boolean = if (paymentMethod != null) {
        viewModel.currentJob?.cancel(null)
        viewModel.currentJob = null
        viewModel.currentJob = viewModel.viewModelScope.launch(block = CollectSourceLambda(viewModel))
        // Its Boolean becomes isPaymentCompleted; with no payment method the outcome is true.
        viewModel.savePaymentMethod(currentOrderId, paymentMethod)
    } else {
        true
    }
    update(viewModel.bannerState) { it.copy(inProgress = false) }
    viewModel.viewModelScope.launch(block = OrderPollLambda(viewModel))
    update(viewModel.bannerState) {
        it.copy(isFeedbackSend = sendSuccess, isPaymentCompleted = paymentSuccess)
    }
    if (paymentSuccess && sendSuccess) {
        viewModel.viewModelScope.launch(block = SetLoadingFalseLambda(viewModel))
        val s = viewModel.bannerState.value
        // Each rating must be positive and the sum exactly 15, e.g. 5+5+5.
        if (s.courierRate > 0 && s.productTimeRate > 0 && s.productRate > 0 && s.courierRate + s.productTimeRate + s.productRate == 15) {
            viewModel.viewModelScope.launch(block = ShowRateAppDialogCoroutine(viewModel))
        }
        viewModel.viewModelScope.launch(block = InitPaymentViewModelLambda(viewModel))
    }
}
