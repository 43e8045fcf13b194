/*
 * Maps each UiAction from source to the inventory items whose ean appears in the list returned by
 * getProductEans for key. Every action triggers a fresh getProductEans call and a fresh combined
 * inventory read.
 */
package app.inventory.jobs

import app.actions.RetryAction
import app.actions.UiAction
import app.processing2.ProductDisplayableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tx.k

class FetchFlow(
    private val source: Flow<UiAction>,
    private val repo: InventoryRepositoryImpl,
    private val key: String,
) : Flow<List<ProductDisplayableItem>> {
    override suspend fun collect(collector: FlowCollector<List<ProductDisplayableItem>>) {
        source.collect(FetchCollector(collector, repo, key))
    }

    private class FetchCollector(
        private val collector: FlowCollector<List<ProductDisplayableItem>>,
        private val repo: InventoryRepositoryImpl,
        private val key: String,
    ) : FlowCollector<UiAction> {
        override suspend fun emit(value: UiAction) {
            val promo = repo.inventoryApi.getProductEans(key, repo.syneTorRepository.getSyneTorId())
            // A RetryAction passes true and any other action passes false.
            val combined = repo.inventoryDataStore.getCombinedFlow(value is RetryAction)
            val inventory = combined.k() ?: emptyList()
            val matched = ArrayList<ProductDisplayableItem>()
            // Output follows promo order with the first inventory match per promo entry, so promo
            // [A, B, A] against inventory [B, A] gives [A, B, A].
            promo.forEach { pr ->
                inventory.firstOrNull { it.ean == pr.ean }?.let(matched::add)
            }
            collector.emit(matched)
        }
    }
}
