/*
 * Exception with no message or cause; callers can only catch it by its type.
 */
package app.checkout

class NoPaymentMethodException : Exception()
