/*
 * An Exception subclass that carries a nullable message and adds nothing else.
 */
package app.order

class CourierCallException(message: String?) : Exception(message)
