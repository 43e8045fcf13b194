/*
 * Groups nine payment dependencies into one read-only value, so a consumer can receive them as a
 * single argument and reach each one through a property.
 */
package payment.interactors

import app.usecase2.ConfirmOrderUseCase
import app.usecase2.OrderEventHandler
import app.usecase2.OrderStatusMapper
import app.usecase2.RefundOrderUseCase
import payment2.PaymentRepositoryCarrier

/**
 * As a data class it also compares, copies and destructures by these nine properties, in the order
 * they are declared.
 */
internal data class MainPaymentInteractors(
    val getPaymentEventInteractor: GetPaymentEventInteractor,
    val updateGooglePayTokenInteractor: PaymentRepositoryCarrier,
    val setOrderPaymentErrorInteractor: OrderEventHandler,
    val validateCvvInteractor: ValidateCvvInteractor,
    val getActiveOrderStatusInteractor: RefundOrderUseCase,
    val checkIsActiveOrderScheduledInteractor: ConfirmOrderUseCase,
    val isActiveOrderInDeliveryInteractor: OrderStatusMapper,
    val setCvvValidationHandledInteractor: SetCvvValidationHandledInteractor,
    val setWebPaymentServiceHandledInteractor: SetWebPaymentServiceHandledInteractor
)
