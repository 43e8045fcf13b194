/*
 * A cold flow of the saved tip. Each collection runs the preferences stream through a new
 * TipFlowCollector, which decodes, parses and migrates every snapshot.
 */
package app.tips

import app.datastore.EncryptedKeyStore
import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TipValueFlow(
    private val upstream: Flow<Preferences>,
    private val storage: EncryptedKeyStore<*>
) : Flow<SavedTipValueModel?> {
    override suspend fun collect(collector: FlowCollector<SavedTipValueModel?>) {
        upstream.collect(TipFlowCollector(collector, storage))
    }
}
