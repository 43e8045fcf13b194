/*
 * Builds a StocksDataStore on the inventory DataStore taken from the provider, giving it the plain
 * and encrypted stocks keys and the codec.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.StocksDataStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class PreferencesDefinition : Function2<Scope, ParametersHolder, StocksDataStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): StocksDataStore {
        val dataStoreProvider = scope.get<DataStoreProvider>()
        val base64 = scope.get<Base64Codec>()
        // Same four-argument shape as PreferencesRepository in appModule: store, plain key,
        // encrypted key, codec.
        return StocksDataStore(
            dataStoreProvider.getInventoryDataStore(),
            StocksDataStore.STOCKS_DATA_KEY,
            StocksDataStore.STOCKS_DATA_KEY_ENCRYPTED,
            base64,
        )
    }
}
