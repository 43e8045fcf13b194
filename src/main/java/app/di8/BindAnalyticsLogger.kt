package app.di8

import app.analytics.AnalyticsLogger
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Narrows a bean's f collection down to AnalyticsLogger instances, replacing the previous value.
 */
class BindAnalyticsLogger(arity: Int) : Lambda<Unit>(arity),
    Function1<yz.a_2, Unit> {
    
    override operator fun invoke(
        bean: yz.a_2
    ) {
        // Reassigns f rather than mutating it, so the filtered copy replaces the original.
        bean.f =
            filterInstancesOf(Reflection.factory, AnalyticsLogger::class.java, bean.f, "<set-?>")
    }
    
    companion object {
        @JvmField
        val instance = BindAnalyticsLogger(1)
    }
}
