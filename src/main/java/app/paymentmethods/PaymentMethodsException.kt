/*
 * An exception type carrying no message or cause of its own.
 */
package app.paymentmethods

class PaymentMethodsException : Exception()
