/*
 * Adds ProfileRepository to a Koin definition's secondary types, so the bean also resolves by that
 * type.
 */
package app.di26

import profile.ProfileRepository
import org.koin.core.definition.BeanDefinition

object CopyCollectionLambda : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(dup: BeanDefinition<*>) {
        dup.secondaryTypes = dup.secondaryTypes + ProfileRepository::class
    }
}
