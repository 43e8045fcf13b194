package payment.wrapper

import paymentdata.PaymentRepository

/**
 * A second wrapper type over the same repository type, letting two bindings coexist without
 * qualifiers.
 */
class PaymentRepositoryRef(
    val paymentRepository: PaymentRepository
)
