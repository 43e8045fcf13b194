package app.payment

import app.errors.toErrorBatch
import app.exceptions.ErrorBatchException
import app.order.OrderException
import order.OrderStatus as OrderFailure
import order.OrderStatus2 as OrderStatus
import app.payment4.EventMapper
import app.payment4.OrderStatus as PaymentEvent
import app.payment4.PaymentSource
import app.payment4.PaymentStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class OrderPaymentSyncCollector(
    private val viewModel: BestsellersDataSource
) {
    suspend fun collect() {
        // collectLatest cancels handling of the previous order state when a new one arrives, so a
        // slow error fetch may never reach handleError.
        viewModel.payUManager.orderState.filterNotNull().collectLatest {
            // Records a NullStatus failure once when a card-token payment is canceled but the
            // order itself is not; the lastFailure check stops repeat emissions from saving and
            // enqueuing it again.
            if (it.paymentStatus == PaymentStatus.Canceled &&
                it.status != OrderStatus.Canceled &&
                ((viewModel.payUManager.paymentSource as? PaymentSource.CardTokenSource)
                    ?.let { source -> kotlin.text.o_2.s(source.value, "TOK_1", false) } == true) &&
                viewModel.lastFailure !is OrderFailure.NullStatus
            ) {
                val status = OrderFailure.NullStatus(0)
                viewModel.orderErrorDataSource.postError(status)
                viewModel.errorQueueRepository.add(OrderException(status))
                viewModel.lastFailure = status
            }

            // Once a decline has been published, a later New payment status is ignored so it
            // cannot overwrite the declined state; any other status still goes through.
            if (viewModel.paymentStatusDataSource.state.value !is PaymentEvent.OrderStatusDeclined || it.paymentStatus != PaymentStatus.New) {
                val event = EventMapper.fromPaymentStatus(it.paymentStatus)
                viewModel.paymentStatusDataSource.update(event)
                viewModel.handlePaymentEvent(event)
            }

            if (it.status == OrderStatus.PendingPayment) {
                // Only Canceled, Rejected and Error on an order still pending payment fetch the
                // server-side payment error; other statuses skip the call.
                it.paymentStatus.takeIf { status ->
                    status == PaymentStatus.Canceled
                            || status == PaymentStatus.Rejected
                            || status == PaymentStatus.Error
                }?.run {
                    // A null translateKey falls back to "PayuError", so the mapper always gets a
                    // key and the full error response still goes into the batch.
                    val (message, code) = viewModel.orderApi.getOrderPaymentError2(it.id).let {
                        (it.translateKey ?: "PayuError") to it
                    }
                    val errorKey = viewModel.errorMapper.parseError(message)
                    val errorBatchException = ErrorBatchException(code.toErrorBatch())
                    viewModel.handleError(errorBatchException, errorKey)
                }
            }

            viewModel.onOrderStatusChanged(it.status)
        }
    }
}
