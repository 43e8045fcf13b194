/*
 * Stores an OrderModel through EncryptedKeyStore and keeps a separate plain purchase-sent string.
 * The companion's shared keys let MarkPurchaseSentCoroutine write the value that readPurchaseSent
 * reads.
 */
package app.order3

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import com.valtalia.model_datasource.order.OrderModel
import kotlinx.coroutines.flow.firstOrNull

class PurchaseStore(
    dataStore: DataStore<Preferences>,
    dataKey: Preferences.Key<String>,
    dataKeyEncrypted: Preferences.Key<String>,
    dataStoreSecurity: Base64Codec,
) : EncryptedKeyStore<OrderModel>(dataStore, dataKey, dataKeyEncrypted, dataStoreSecurity) {


    companion object {
        val orderKey = stringKey("ORDER_KEY")
        val encryptedOrderKey = stringKey("ORDER_KEY_ENCRYPTED")

        val purchaseSentKey = stringKey("PURCHASE_SENT_KEY")
    }
    suspend fun readPurchaseSent(): String {
        // Reads only the first emitted snapshot; an absent snapshot or key yields an empty string.
        return dataStore.data.firstOrNull()?.get(purchaseSentKey) ?: ""
    }
}
