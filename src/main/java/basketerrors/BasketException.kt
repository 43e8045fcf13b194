/*
 * Bare exception type carrying no message, cause or fields.
 */
package basketerrors

class BasketException : Exception()
