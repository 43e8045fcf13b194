/*
 * Appends CouponRepository to a Koin bean definition's secondary types, so lookups by that type
 * resolve this definition.
 */
package app.di19

import coupons.CouponRepository
import org.koin.core.definition.BeanDefinition

// Additionally binds the definition to CouponRepository.
object CouponRepositoryBinding : Function1<BeanDefinition<*>, Unit> {
    override fun invoke(definition: BeanDefinition<*>) {
        // Adds to the existing list rather than replacing it, so types bound earlier stay.
        definition.secondaryTypes = definition.secondaryTypes + CouponRepository::class
    }
}
