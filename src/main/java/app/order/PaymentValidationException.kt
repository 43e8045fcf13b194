/*
 * An Exception subclass holding only a nullable message, with no added fields.
 */
package app.order

class PaymentValidationException(message: String?) : Exception(message)
