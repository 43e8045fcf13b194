/*
 * An Exception subclass with no message and no added members.
 */
package app.order

class TimeoutError : Exception()
