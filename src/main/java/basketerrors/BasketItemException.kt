/*
 * Bare exception type carrying no message, cause or fields either.
 */
package basketerrors

class BasketItemException : Exception()
