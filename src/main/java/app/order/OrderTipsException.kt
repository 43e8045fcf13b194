/*
 * An Exception subclass that carries a nullable message and nothing more.
 */
package app.order

class OrderTipsException(message: String?) : Exception(message)
