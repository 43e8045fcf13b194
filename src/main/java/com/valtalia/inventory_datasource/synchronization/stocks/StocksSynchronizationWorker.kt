/*
 * Refreshes stock levels for the current SyneTor id. It fetches stocks from the inventory API,
 * writes each product's quantity into the stored category tree, then saves a stock snapshot and a
 * sync timestamp. doWork runs these steps in order and stops at the first missing id, category
 * list or stock response. Each stop goes through handleSyncFailure, which records the failed sync
 * in the timestamp store and returns Result.failure.
 */
package com.valtalia.inventory_datasource.synchronization.stocks

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.sync2.StocksJsonSaver
import app.category2.Category2
import com.valtalia.model_datasource.stocks.StockDto
import com.valtalia.model_datasource.stocks.StockItemDto
import synetor.SyneTorRepository
import app.errorqueue.ErrorQueueRepository
import app.sort.InventoryRepository
import inventory.api.InventoryApi
import inventorysync.InventorySyncData
import inventorysync.SyncTimestampRepository
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.KoinComponent
import app.stock.model.toStocksModel
import app.inventory.jobs.StocksDataStore

class StocksSynchronizationWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val inventoryApi: InventoryApi,
    private val syneTorRepository: SyneTorRepository,
    private val inventoryRepository: InventoryRepository,
    private val syncTimestampRepository: SyncTimestampRepository,
    private val stocksDataStore: StocksDataStore,
    private val errorQueue: ErrorQueueRepository,
) : CoroutineWorker(
    context,
    workerParameters,
),
    KoinComponent {
    override suspend fun doWork(): Result {
        val syneTorId = syneTorRepository.getSyneTorId()
        if (syneTorId == null) {
            // syneTorId is null here, so the failure record is saved with a null id.
            return handleSyncFailure(syneTorId)
        }
        // firstOrNull takes only the first emission of the categories flow; null means the flow
        // finished without emitting anything.
        val categories =
            inventoryRepository
                .categories()
                .firstOrNull()
        if (categories == null) {
            return handleSyncFailure(syneTorId)
        }
        val stocks = fetchStock(syneTorId)
        if (stocks == null) {
            return handleSyncFailure(syneTorId)
        } else {
            // Categories are updated before the snapshot is written, so if the snapshot save
            // throws, the new quantities stay in place while the previous timestamp remains.
            updateStockQuantities(categories, stocks.items)
        }

        return saveStockSnapshot(syneTorId, stocks)
    }

    /**
     * Any exception from the API call, such as a network error, becomes null, which doWork turns
     * into a failure result.
     */
    private suspend fun fetchStock(syneTorId: Long): StockDto? =
        try {
            inventoryApi.getInventoryStocks(syneTorId).value
        } catch (e: Exception) {
            null
        }

    // Copies every product of every subcategory with the quantity found in the stock items (0 when missing).
    private suspend fun updateStockQuantities(
        categories: List<Category2>,
        stockItems: List<StockItemDto>,
    ) {
        val updatedCategories =
            categories.map { category ->
                category.copy(
                    subCategories =
                        category.subCategories?.map { subcategory ->
                            subcategory.copy(
                                products =
                                    subcategory.products?.map { product ->
                                        val stockItem = stockItems.firstOrNull { it.ean == product.ean }
                                        // With stock items [A qty 5] and products A and B, A gets
                                        // 5 and B gets 0. When an EAN appears twice, the first
                                        // stock item wins. Null subcategory or product lists stay
                                        // null.
                                        product.copy(quantity = stockItem?.quantity ?: 0)
                                    },
                            )
                        },
                )
            }
        // An empty list is the inventory not loaded yet (or a full sync still writing it): saving it would wipe that inventory.
        if (categories.isEmpty()) return
        inventoryRepository.saveCategories(updatedCategories)
    }

    /**
     * Stores a sync record for the given id and returns failure, which WorkManager does not retry.
     */
    private suspend fun handleSyncFailure(syneTorId: Long?): Result {
        // 0 when no timestamp is stored yet, otherwise null
        val currentTimestamp =
            if (syncTimestampRepository.getStocksSyncTimestamps().firstOrNull()?.timestamp == null) 0L else null
        syncTimestampRepository
            .saveStocksSyncTimestamps(
                InventorySyncData(
                    timestamp = currentTimestamp,
                    syneTorId = syneTorId,
                ),
            )
        return Result.failure()
    }

    private suspend fun saveStockSnapshot(
        syneTorId: Long,
        stocks: StockDto,
    ): Result {
        val stockSnapshot = stocks.toStocksModel()
        // StocksJsonSaver writes the snapshot into the preferences that edit passes in, and edit
        // commits them in one transaction once the block returns.
        stocksDataStore.dataStore.edit {
            StocksJsonSaver(stockSnapshot, stocksDataStore).save(it)
        }
        // The timestamp is taken after the snapshot has been stored, so it marks when the data was
        // persisted.
        val timestamp = System.currentTimeMillis()
        syncTimestampRepository.saveStocksSyncTimestamps(InventorySyncData(timestamp, syneTorId))
        return Result.success()
    }
}
