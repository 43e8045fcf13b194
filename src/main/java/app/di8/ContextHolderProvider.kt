package app.di8

import appcontext.ContextHolder
import kotlin.jvm.internal.Lambda

/**
 * Wraps the scope's context in a new ContextHolder on each call to invoke.
 */
class ContextHolderProvider(arity: Int) : Lambda<ContextHolder>(arity),
    Function2<h00.b_2, e00.a_2, ContextHolder> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): ContextHolder = ContextHolder(context = nz.e_2.b(scope))

    companion object {
        @JvmField
        val instance = ContextHolderProvider(2)
    }
}
