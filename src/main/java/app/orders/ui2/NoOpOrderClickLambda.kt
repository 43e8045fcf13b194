/*
 * Shared do-nothing SearchOptions callback, the default onOrderSelected of OrderListContent, with
 * an arity of 1 to match invoke.
 */
package app.orders.ui2

import kotlin.jvm.internal.Lambda
import app.orders.SearchOptions

internal class NoOpOrderClickLambda : Lambda<Unit>(1), Function1<SearchOptions, Unit> {
    override fun invoke(it: SearchOptions) {}

    companion object {
        val instance = NoOpOrderClickLambda()
    }
}
