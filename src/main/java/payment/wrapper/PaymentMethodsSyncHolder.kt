package payment.wrapper

import paymentdata.PaymentMethodsSynchronizer

/**
 * Gives the synchronizer its own wrapper type so it can be bound and injected separately.
 */
class PaymentMethodsSyncHolder(
    val paymentMethodsSynchronizer: PaymentMethodsSynchronizer
)
