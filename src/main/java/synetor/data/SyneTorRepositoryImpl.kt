/*
 * Implements SyneTorRepository over two sources: BasketApi for remote lookups and a LocalCache
 * that holds the current model. Writes go to the cache's syneTorState, reads of the current value
 * and its stream come from syneTorFlow, and remote results are mapped to entities before they are
 * returned. resolveCityName combines a remote fetch with a fixed table that maps names to cities.
 */
package synetor.data

import app.synetor.SyneTor
import app.mapping.synetor.entityToModel
import app.mapping.synetor.modelToEntity
import basket.api.BasketApi
import synetor.SyneTorRepository
import kotlinx.coroutines.flow.Flow
import logging.NonFatalLogger

class SyneTorRepositoryImpl(
    private val basketApi: BasketApi,
    private val syneTorDataSource: LocalCache,
    private val nonFatalLogger: NonFatalLogger
) : SyneTorRepository {

    /**
     * A null argument clears the stored value; otherwise the entity is converted to a model first.
     */
    override fun updateSyneTor(syneTor: SyneTor?) {
        syneTorDataSource.syneTorState.value = syneTor?.let { it.entityToModel() }
    }

    override suspend fun fetchSyneTor(syneTorId: Int): SyneTor? {
        return basketApi.getSyneTorById2(syneTorId)?.let { it.modelToEntity() }
    }

    override suspend fun getSyneTor(): SyneTor? {
        return basketApi.getDefaultSyneTor2()?.let { it.modelToEntity() }
    }

    override fun getSyneTorFlow(): Flow<SyneTor?> {
        return SyneTorModelFlow(syneTorDataSource.syneTorFlow)
    }

    override fun clear() {
        // The reset runs synchronously, so the value is null when clear returns.
        syneTorDataSource.syneTorState.value = null
    }

    override fun getSyneTorId(): Long? {
        return syneTorDataSource.syneTorFlow.value?.id
    }

    /**
     * If the text of syneTorId equals cachedSyneTorName, the fallback is returned at once and the
     * fetch is skipped; otherwise a missing result or a missing name becomes an empty string.
     */
    override suspend fun resolveCityName(syneTorId: Int, cachedSyneTorName: String, unknownOrEmptyCityName: String): String {
        val fetchedSyneTorName =
            if (syneTorId.toString() == cachedSyneTorName) {
                return unknownOrEmptyCityName
            } else {
                fetchSyneTor(syneTorId)
            }?.name.orEmpty()

        val cityNamesToIxsaVia: Map<List<String>, String> = mapOf(
            listOf("N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8", "N9", "N10", "N11",
                "N12", "N13", "N14", "N15", "N16", "N17", "N18", "N19") to "Warszawa",
            listOf("N20", "N21", "N22", "N23", "N24") to "Krakow",
            listOf("N40", "N41", "N42", "N43", "N44") to "Trojmiasto",
            listOf("N30", "N31", "N32", "N33", "N34") to "Wroclaw",
            listOf("N60", "N61", "N62", "N63") to "Katowice",
            listOf("N50", "N51", "N52", "N53") to "Poznan",
            listOf("N70", "N71") to "Lodz",
        )

        // Returns the city of the first list that contains the name, so N21 gives Krakow; an empty
        // or unlisted name gives an empty string.
        return try {
            cityNamesToIxsaVia.entries
                .firstOrNull { ixsaVia -> ixsaVia.key.contains(fetchedSyneTorName) }
                ?.value
                .orEmpty()
        } catch (e: NoSuchElementException) {
            "".also { nonFatalLogger.log(Exception("SyneTorId: $syneTorId with Exception: $e")) }
        }
    }
}
