/*
 * Koin definition that builds an AddressesDataStore from the scope's DataStoreProvider and
 * Base64Codec. It points the store at the user data store and uses the class's own address and
 * selected-address key constants.
 */
package di2

import app.address2.AddressesDataStore
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataStoreSettingsDefinition : (Scope, ParametersHolder) -> AddressesDataStore {

    /**
     * AppModules registers this with single, so it runs once per container and all consumers share
     * the resulting store.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AddressesDataStore {
        val dataStoreProvider = scope.get<DataStoreProvider>()
        val base64Codec = scope.get<Base64Codec>()
        val dataStore = dataStoreProvider.getUserDataStore()
        return AddressesDataStore(
            dataStore = dataStore,
            addressesKey = AddressesDataStore.ADDRESSES_KEY,
            selectedAddressKey = AddressesDataStore.SELECTED_ADDRESS_KEY,
            base64Codec = base64Codec,
        )
    }
}
