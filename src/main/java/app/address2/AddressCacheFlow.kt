/*
 * Turns a stream of preference snapshots into a stream of parsed address models: each collect
 * wraps the caller's collector in an AddressLoadCollector that reads every snapshot through the
 * given key store.
 */
package app.address2

import androidx.datastore.preferences.core.Preferences
import app.datastore.EncryptedKeyStore
import com.valtalia.model_datasource.addresses.AddressesModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddressCacheFlow(
    private val upstream: Flow<Preferences>,
    private val store: EncryptedKeyStore<*>,
) : Flow<AddressesModel?> {
    override suspend fun collect(collector: FlowCollector<AddressesModel?>) {
        upstream.collect(
            AddressLoadCollector(
                downstream = collector,
                keyStore = store,
            ),
        )
    }
}
