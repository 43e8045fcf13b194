package app.di8

import app.analytics.AnalyticsTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

/**
 * Adds AnalyticsTracker to the bean's secondary types, so it is also bound under that type.
 */
class BindAnalyticsTracker(arity: Int) : Lambda<Unit>(arity),
    Function1<BeanDefinition<*>, Unit> {
    
    override operator fun invoke(
        bean: BeanDefinition<*>
    ) {
        // Reassigns secondaryTypes with a new list rather than mutating it.
        bean.secondaryTypes = bean.secondaryTypes + AnalyticsTracker::class
    }
    
    companion object {
        @JvmField
        val instance = BindAnalyticsTracker(1)
    }
}
