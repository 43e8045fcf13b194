package app.di19

import tips.data.TipsRepository
import org.koin.core.definition.BeanDefinition

/**
 * Mutates the definition in place, so the bean also resolves when TipsRepository is requested.
 */
object ListFieldInitializer : (BeanDefinition<*>) -> Unit {

  // Adds TipsRepository to the definition's secondary bound types
  override fun invoke(beanDefinition: BeanDefinition<*>) {
    // Appending keeps any secondary types already bound; running it twice adds TipsRepository
    // twice.
    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + TipsRepository::class
  }
}
