package app.di.storage2

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.favourites2.PreferenceStore

/**
 * Builds the singleton PreferenceStore from DataStoreProvider and Base64Codec, which must be bound
 * elsewhere. The two key arguments are fixed companion values, so every lookup gets the same keys.
 */
internal object PreferenceStoreSingleton{

    internal val instance: h00.b_2.(e00.a_2) -> PreferenceStore = {
        val dataStoreProvider = this.a<DataStoreProvider>(null, DataStoreProvider::class, null)
        val dataStoreSecurity = this.a<Base64Codec>(null, Base64Codec::class, null)
        PreferenceStore(
            dataStore = dataStoreProvider.dataStore(),
            firstNameKey = PreferenceStore.firstKey,
            secondNameKey = PreferenceStore.secondKey,
            base64Codec = dataStoreSecurity
        )
    }
}
