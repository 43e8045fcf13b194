/*
 * Koin definition option passed to onOptions in appModule. It runs against the BeanDefinition when
 * the module is declared.
 */
package app.di12

import app.synetor.menu.MenuOptionsSource
import org.koin.core.definition.BeanDefinition

internal class ServiceFactoryBuilder : Function1<BeanDefinition<*>, Unit> {

    // Also binds the definition to MenuOptionsSource.
    override fun invoke(beanDefinition: BeanDefinition<*>) {
        val secondaryTypes = beanDefinition.secondaryTypes
        // Appends to the existing secondary types rather than replacing them, so bindings set
        // earlier are kept.
        beanDefinition.secondaryTypes = secondaryTypes + MenuOptionsSource::class
    }

    companion object {
        val instance = ServiceFactoryBuilder()
    }
}
