/*
 * Returns the primary list, or the fallback when the primary is empty.
 */
package app.inventory.jobs

class PreferNonEmptyList<T>(private val primary: List<T>, private val fallback: List<T>) {
    fun invokeSuspend(): List<T> = primary.ifEmpty { fallback }
}
