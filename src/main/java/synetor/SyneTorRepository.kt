package synetor

import app.synetor.SyneTor
import kotlinx.coroutines.flow.Flow

/** The dark store the app delivers from: the cached one and lookups on the backend. */
interface SyneTorRepository {
    fun updateSyneTor(syneTor: SyneTor?)
    suspend fun fetchSyneTor(syneTorId: Int): SyneTor?
    suspend fun getSyneTor(): SyneTor?
    fun getSyneTorFlow(): Flow<SyneTor?>
    fun clear()
    fun getSyneTorId(): Long?
    suspend fun resolveCityName(syneTorId: Int, cachedSyneTorName: String, unknownOrEmptyCityName: String): String
}
