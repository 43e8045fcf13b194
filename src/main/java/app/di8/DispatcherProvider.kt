package app.di8

import kotlin.jvm.internal.Lambda

/**
 * Supplies the value of qx.n0_2.a applied to qx.d1_2.a, typed only as Any.
 */
class DispatcherProvider(arity: Int) : Lambda<Any>(arity),
    Function2<h00.b_2, e00.a_2, Any> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): Any = qx.n0_2.a(
        qx.d1_2.a
    )

    companion object {
        @JvmField
        val instance = DispatcherProvider(2)
    }
}
