package app.store

import app.deal.DealDetails
import app.deal.Deals

/** The bargains (deals) shown in the app, with their products; implemented by app.deals2.DealsRepository. */
interface SettingsStore {
    suspend fun loadDealDetails(dealId: Long): DealDetails?

    suspend fun loadDeals(): Deals
}
