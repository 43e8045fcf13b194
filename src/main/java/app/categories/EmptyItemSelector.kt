/*
 * Stateless selector that returns null for any input it receives.
 */
package app.categories

internal object EmptyItemSelector : Function1<Any, Any?> {
    override fun invoke(item: Any): Any? = null
}
