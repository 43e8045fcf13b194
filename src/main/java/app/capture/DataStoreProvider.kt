/*
 * Each getter returns its own store, so preferences kept in one store are read and written apart
 * from the others.
 */
package app.capture

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The app's preference stores, one per file; implemented by [app.migration.AppDataStores].
 */
interface DataStoreProvider {
    fun getUserDataStore(): DataStore<Preferences>

    fun getNewContentTutorialDataStore(): DataStore<Preferences>

    fun getSettingsDataStore(): DataStore<Preferences>

    fun getTokenDataStore(): DataStore<Preferences>

    fun getInventoryDataStore(): DataStore<Preferences>

    fun getOrderDataStore(): DataStore<Preferences>

    fun getPushDataStore(): DataStore<Preferences>

    fun getSavedTipValueDataStore(): DataStore<Preferences>
}
