/*
 * An exception that carries only an optional message and no cause.
 */
package network

class RequestException(message: String? = null) : Exception(message)
