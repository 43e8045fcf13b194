/*
 * Koin definition for StorageModule's single PreferenceStore, built from the provider's user data
 * store and the scope's Base64Codec.
 */
package app.di.storage2

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.favourites2.PreferenceStore

internal object PreferenceStoreSingleton{

    internal val instance: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> PreferenceStore = {
        val dataStoreProvider = this.get<DataStoreProvider>(DataStoreProvider::class)
        val dataStoreSecurity = this.get<Base64Codec>(Base64Codec::class)
        PreferenceStore(
            dataStore = dataStoreProvider.getUserDataStore(),
            firstNameKey = PreferenceStore.firstKey,
            secondNameKey = PreferenceStore.secondKey,
            base64Codec = dataStoreSecurity
        )
    }
}
