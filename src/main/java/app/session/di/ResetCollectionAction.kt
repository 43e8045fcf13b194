/*
 * Koin definition option that lets a bean also be looked up by the ReferralsRepository class
 * imported from modules2. SessionModule applies it to the referrals repository factory.
 */
package app.session.di

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import modules2.ReferralsRepository
import org.koin.core.definition.BeanDefinition

public class ResetCollectionAction(arity: Int) : Lambda<Unit>(arity),
    Function1<BeanDefinition<*>, Unit> {
    /**
     * One shared instance with arity 1, matching the single BeanDefinition parameter of invoke.
     */
    public companion object {
        @JvmField
        public val instance: ResetCollectionAction = ResetCollectionAction(1)
    }

    // Adds ReferralsRepository as a secondary type of the definition.
    public override operator fun invoke(it: BeanDefinition<*>) {
        // Using plus keeps whatever secondary types were already set.
        it.secondaryTypes = it.secondaryTypes + ReferralsRepository::class
    }
}
