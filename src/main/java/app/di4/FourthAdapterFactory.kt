/*
 * Builds an AddressesSync for Koin around the AddressesRepository resolved from the calling scope;
 * each invoke call constructs a new instance.
 */
package app.di4

import addresses.AddressesRepository
import addresses2.AddressesSync
import kotlin.jvm.internal.Lambda

class FourthAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        AddressesSync(
            p1.get(AddressesRepository::class),
        )
}
