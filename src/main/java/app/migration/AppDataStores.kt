/*
 * Implements DataStoreProvider by handing out preference DataStores, each bound to a name through
 * a delegated extension property declared on Context. The class keeps only the Context it was
 * built with. Each getter reads its property with that context as receiver, so every call for a
 * given store goes through the same delegate held by this instance.
 */
package app.migration

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.DataStoreProvider
import app.payment3.createDataStore

internal class AppDataStores(private val context: Context) : DataStoreProvider {

    /**
     * Extension properties declared in this class can only be used inside it, so the getters are
     * the way other code reaches these stores.
     */
    override fun getUserDataStore(): DataStore<Preferences> =
        context.userDataStore

    override fun getNewContentTutorialDataStore(): DataStore<Preferences> =
        context.newContentTutorialDataStore

    override fun getSettingsDataStore(): DataStore<Preferences> =
        context.settingsDataStore

    override fun getTokenDataStore(): DataStore<Preferences> =
        context.tokenDataStore

    override fun getInventoryDataStore(): DataStore<Preferences> =
        context.inventoryDataStore

    override fun getOrderDataStore(): DataStore<Preferences> =
        context.orderDataStore

    override fun getPushDataStore(): DataStore<Preferences> =
        context.pushDataStore

    override fun getSavedTipValueDataStore(): DataStore<Preferences> =
        context.savedTipValueDataStore

    /**
     * The string passed to createDataStore names the store. The getters above depend on these
     * names staying the same.
     */
    private val Context.userDataStore by createDataStore("userData")

    val Context.settingsDataStore by createDataStore("settingsData")

    val Context.tokenDataStore by createDataStore("tokenData")

    private val Context.inventoryDataStore by createDataStore("inventoryData")

    /**
     * Its name breaks the camel-case pattern of the others. It must be kept exactly as written to
     * address the same store.
     */
    private val Context.pushDataStore by createDataStore("PushRegisterDataStore")

    private val Context.locationDataStore by createDataStore("locationData")

    val Context.orderDataStore by createDataStore("orderData")

    val Context.invoiceDataStore by createDataStore("invoiceData")

    private val Context.savedTipValueDataStore by createDataStore("savedTipValueData")

    private val Context.newContentTutorialDataStore by createDataStore("newContentTutorialData")
}
