/*
 * Wraps the loaded deal list in a one-value flow and hands it, with BargainListMapper, to the
 * quantity provider, returning that provider's flow.
 */
package bargains

import app.deal.Deal
import app.exceptions.ErrorSetException
import app.basket.availability.AvailableQuantityProvider
import app.store.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BargainListLoader(
    private val bargainsRepository: SettingsStore,
    private val productProcessingStateMerger: AvailableQuantityProvider
) {

    /**
     * Deals are read when this method is called, so collecting the flow again does not reload
     * them.
     */
    @Throws(ErrorSetException::class)
    suspend fun loadDeals(): Flow<List<Deal>> = productProcessingStateMerger.observeQuantities(
        BargainListMapper,
        bargainsRepository.loadDeals().deals.let { deals -> flow { emit(deals) } }
    )

}
