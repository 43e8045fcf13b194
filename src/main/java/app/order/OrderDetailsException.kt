/*
 * An Exception subclass that only passes its nullable message to Exception.
 */
package app.order

class OrderDetailsException(message: String?) : Exception(message)
