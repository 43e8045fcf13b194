package payment.wrapper

import paymentdata.PaymentRepository

/**
 * Wraps the repository in a distinct type so it can be injected apart from other PaymentRepository
 * bindings.
 */
class PaymentRepositoryHolder(
    val paymentRepository: PaymentRepository
)
