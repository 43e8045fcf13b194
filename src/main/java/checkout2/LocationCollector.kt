/*
 * Keeps the checkout's too-far flag in step with the basket's delivery address. Each basket's
 * address is pulled out and turned into a LatLng, or null. Nulls and repeated points are then
 * dropped. Each new point goes to the view model's distance check, and the result is written into
 * isTooFar in the UI state.
 */
package checkout2

import app.analytics3.Basket
import app.core.update
import com.google.android.gms.maps.model.LatLng
import delivery.address.Address2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class LocationCollector(private val viewModel: CheckoutViewModel) {
    /**
     * Suspends for as long as the basket flow runs. If a newer point arrives while the block for
     * an older one is still suspended, collectLatest cancels that older block.
     * distinctUntilChanged keeps an unchanged address from repeating the check.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (
            (
                (
                    ItemFlow(
                        upstream = viewModel.getCurrentBasketInteractor.basketRepository.observeBasket()
                    ).toLatLng()
                ).filterNotNull()
            ).distinctUntilChanged()
        ).collectLatest { latLng ->
            viewModel.isLocationFar(latLng).let { far ->
                viewModel.uiState.update {
                    copy(isTooFar = far)
                }
            }
        }
    }

    private class ItemExtractor(private val downstream: FlowCollector<Address2?>) :
        FlowCollector<Basket?> {
        /**
         * A null basket, or one without an address, is passed on as null rather than skipped;
         * filterNotNull drops it after mapping.
         */
        override suspend fun emit(value: Basket?) = downstream.emit(
            value = value?.address
        )
    }

    private class ItemFlow(private val upstream: Flow<Basket?>) : Flow<Address2?> {
        override suspend fun collect(collector: FlowCollector<Address2?>) {
            upstream.collect(
                collector = ItemExtractor(
                    downstream = collector
                )
            )
        }
    }

    // Emits null unless both coordinates are present
    private class LatLngMapper(private val downstream: FlowCollector<LatLng?>) :
        FlowCollector<Address2?> {
        override suspend fun emit(value: Address2?) = downstream.emit(
            value = value?.latitude?.let {
                // return@let leaves only the let block, so a missing longitude still emits null
                // instead of skipping the emit.
                LatLng(it.toDouble(), (value.longitude ?: return@let null).toDouble())
            }
        )
    }

    private class LatLngFlow(private val upstream: Flow<Address2?>) : Flow<LatLng?> {
        override suspend fun collect(collector: FlowCollector<LatLng?>) {
            upstream.collect(
                collector = LatLngMapper(
                    downstream = collector
                )
            )
        }
    }

    private fun Flow<Address2?>.toLatLng(): Flow<LatLng?> = LatLngFlow(
        upstream = this
    )
}
