/*
 * An Exception subclass that carries a nullable message and adds no other behaviour.
 */
package app.order

class OrderCreationException(message: String?) : Exception(message)
