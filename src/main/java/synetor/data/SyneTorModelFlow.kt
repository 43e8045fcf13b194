/*
 * Exposes a StateFlow of stored SyneTorModel values as a Flow of SyneTor entities, converting each
 * emission with modelToEntity.
 */
package synetor.data

import app.synetor.SyneTor
import app.mapping.synetor.modelToEntity
import com.valtalia.model_datasource.syneTor.SyneTorModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Maps the stored dark store models to dark store entities.
 */
class SyneTorModelFlow(
    private val upstream: StateFlow<SyneTorModel?>
) : Flow<SyneTor?> {
    override suspend fun collect(collector: FlowCollector<SyneTor?>) {
        // A null model is emitted as null rather than skipped.
        upstream.collect { model ->
            collector.emit(model?.let { m -> m.modelToEntity() })
        }
    }
}
