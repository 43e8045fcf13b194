/*
 * An Exception subclass, despite its name, that carries a nullable message.
 */
package app.order

class PromoViewModel(message: String?) : Exception(message)
