/*
 * Builds an AddressesCache for Koin around the AddressesRepository resolved from the calling
 * scope; get throws if no definition exists.
 */
package app.di4

import addresses.AddressesRepository
import addresses2.AddressesCache
import kotlin.jvm.internal.Lambda

class SecondAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        AddressesCache(
            p1.get(AddressesRepository::class),
        )
}
