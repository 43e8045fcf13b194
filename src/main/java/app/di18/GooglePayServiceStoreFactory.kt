/*
 * Builds a GooglePayServiceStore with no dependencies. The app module registers it as a single, so
 * it is built once.
 */
package app.di18

import app.payment3.GooglePayServiceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GooglePayServiceStoreFactory : Function2<Scope, ParametersHolder, GooglePayServiceStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GooglePayServiceStore {
        return GooglePayServiceStore()
    }
}
