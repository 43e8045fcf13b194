package app.di8

import app.analytics.AnalyticsTracker
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Narrows a bean's f collection down to AnalyticsTracker instances, replacing the previous value.
 */
class BindAnalyticsTracker(arity: Int) : Lambda<Unit>(arity),
    Function1<yz.a_2, Unit> {
    
    override operator fun invoke(
        bean: yz.a_2
    ) {
        // Reassigns f rather than mutating it, so the filtered copy replaces the original.
        bean.f =
            filterInstancesOf(Reflection.factory, AnalyticsTracker::class.java, bean.f, "<set-?>")
    }
    
    companion object {
        @JvmField
        val instance = BindAnalyticsTracker(1)
    }
}
