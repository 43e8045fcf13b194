package app.di9

import inventorysync.SyncTimestampRepository
import org.koin.core.definition.BeanDefinition

/**
 * Adds [SyncTimestampRepository] to the secondary types the definition is bound to.
 */
internal class BeanFieldInitializer : Function1<BeanDefinition<*>, Unit> {
    /**
     * The definition is mutated in place; calling this twice appends SyncTimestampRepository a
     * second time.
     */
    override fun invoke(bean: BeanDefinition<*>) {
        val extended = bean.secondaryTypes + SyncTimestampRepository::class
        bean.secondaryTypes = extended
    }

    companion object {
        val instance = BeanFieldInitializer()
    }
}
