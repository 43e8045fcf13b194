/*
 * Wraps one loaded deal's details in a one-value flow and hands it, with BargainDetailMapper, to
 * the quantity provider, returning that provider's flow.
 */
package bargains

import app.deal.DealDetails
import app.exceptions.ErrorSetException
import app.basket.availability.AvailableQuantityProvider
import app.store.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BargainDetailLoader(
    private val bargainsRepository: SettingsStore,
    private val productProcessingStateMerger: AvailableQuantityProvider
) {

    /**
     * The store is read when this method is called, not when the flow is collected, so every
     * collection re-emits that one result.
     */
    @Throws(ErrorSetException::class)
    suspend fun loadBargain(id: Long): Flow<DealDetails?> =
        productProcessingStateMerger.observeQuantities(
            BargainDetailMapper,
            bargainsRepository.loadDealDetails(id).let { bargain -> flow { emit(bargain) } }
        )

}
