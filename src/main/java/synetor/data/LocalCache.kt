package synetor.data

import com.valtalia.model_datasource.syneTor.SyneTorModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** In-memory cache of the current dark store, shared as one instance by the repository. */
class LocalCache {
    val syneTorState = MutableStateFlow<SyneTorModel?>(null)
    val syneTorFlow: StateFlow<SyneTorModel?> = syneTorState.asStateFlow()
}
