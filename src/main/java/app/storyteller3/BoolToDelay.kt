/*
 * Maps true to a one-second delay and false to zero.
 */
package app.storyteller3

class BoolToDelay : (Boolean) -> Long {
    override fun invoke(boolean: Boolean): Long = if (boolean) 1000L else 0
}
