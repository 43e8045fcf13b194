package app.payment5

import app.payment4.PaymentOption
import app.state3.ListStateHolder
import kotlinx.coroutines.flow.MutableStateFlow

/** The saved payment methods kept by the holder's untyped state. */
@Suppress("UNCHECKED_CAST")
fun ListStateHolder.paymentMethods(): MutableStateFlow<List<PaymentOption>> =
    state as MutableStateFlow<List<PaymentOption>>

/** Replaces the saved payment methods. */
fun ListStateHolder.setPaymentMethods(paymentMethods: List<PaymentOption>) {
    paymentMethods().value = paymentMethods
}
