/*
 * Declares an Exception subclass carrying only a caller-supplied message.
 */
package app.error

/**
 * str becomes the exception message, and no cause is attached.
 */
class ClipNotFoundException(str: String): Exception(str)
