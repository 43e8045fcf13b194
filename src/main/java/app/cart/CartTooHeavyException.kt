/*
 * Exception that carries the weight limit in maxWeight, with no message.
 */
package app.cart

class CartTooHeavyException(val maxWeight: Float) : Exception()
