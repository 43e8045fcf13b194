/*
 * An Exception subclass that takes no arguments and adds no fields.
 */
package app.order

class ServerError : Exception()
