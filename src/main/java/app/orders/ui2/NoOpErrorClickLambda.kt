/*
 * Shared do-nothing BaseModel callback, used as OrderListContent's default onError so callers may
 * omit it.
 */
package app.orders.ui2

import kotlin.jvm.internal.Lambda
import app.base.BaseModel

internal class NoOpErrorClickLambda : Lambda<Unit>(1), Function1<BaseModel, Unit> {
    override fun invoke(it: BaseModel) {}

    companion object {
        val instance = NoOpErrorClickLambda()
    }
}
