/*
 * Wraps one PaymentMethodsSynchronizer in a plain class that compares by reference.
 */
package payment.wrapper

import payment.PaymentMethodsSynchronizer

class PaymentMethodsSyncHolder(
    val paymentMethodsSynchronizer: PaymentMethodsSynchronizer
)
