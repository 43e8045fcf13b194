/*
 * Builds an InventorySync from four scope bindings: an inventory synchronizer, the error queue
 * repository, the analytics tracker and the additional-info repository.
 */
package app.di.core

import app.analytics.AdditionalInfoRepository
import app.analytics.AnalyticsTracker
import app.data.InventorySync
import app.errorqueue.ErrorQueueRepository
import inventorysync.InventorySynchronizer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InventorySyncFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // AnalyticsTracker goes in as eventLogger and AdditionalInfoRepository as
        // additionalInformationProductDataStore; lookups run in written order.
        return InventorySync(
            inventorySynchronizer = scope.get<InventorySynchronizer>(),
            errorQueueRepository = scope.get<ErrorQueueRepository>(),
            eventLogger = scope.get<AnalyticsTracker>(),
            additionalInformationProductDataStore = scope.get<AdditionalInfoRepository>()
        )
    }
}
