/*
 * An Exception subclass with no message, cause or extra fields.
 */
package app.order

class NetworkError : Exception()
