/*
 * Koin definition that builds an AddressRepositoryImpl from four scope lookups: the user API, the
 * shared AddressesDataStore, the error queue and the analytics tracker. AppModules registers it
 * with factory, so each request runs these lookups again.
 */
package di2

import app.address2.AddressRepositoryImpl
import app.address2.AddressesDataStore
import app.analytics.AnalyticsTracker
import app.stories.async.UserApi
import app.errorqueue.ErrorQueueRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryFactoryDefinition : (Scope, ParametersHolder) -> AddressRepositoryImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): AddressRepositoryImpl {
        val addressesApi = scope.get<UserApi>()
        // AppModules registers this store as a single instance, so every repository built here
        // reads and writes the same store.
        val dataStore = scope.get<AddressesDataStore>()
        val errorQueueRepository = scope.get<ErrorQueueRepository>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        return AddressRepositoryImpl(
            userApi = addressesApi,
            addressesDataStore = dataStore,
            errorQueueRepository = errorQueueRepository,
            eventLogger = analyticsTracker,
        )
    }
}
