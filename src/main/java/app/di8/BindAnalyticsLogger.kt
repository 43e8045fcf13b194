package app.di8

import app.analytics.AdditionalInfoRepository as AnalyticsLogger
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

/**
 * Adds AnalyticsLogger to the bean's secondary types, so it is also bound under that type.
 */
class BindAnalyticsLogger(arity: Int) : Lambda<Unit>(arity),
    Function1<BeanDefinition<*>, Unit> {
    
    override operator fun invoke(
        bean: BeanDefinition<*>
    ) {
        // Reassigns secondaryTypes with a new list rather than mutating it.
        bean.secondaryTypes = bean.secondaryTypes + AnalyticsLogger::class
    }
    
    companion object {
        @JvmField
        val instance = BindAnalyticsLogger(1)
    }
}
