/*
 * Feeds the checkout's address list into the UI state. Null emissions from the address source are
 * dropped. Each Addresses value is unwrapped to its list, and that list is cut down to addresses
 * with a synetorId before being stored in allAddresses. Each step is a cold Flow wrapper: its
 * collect subscribes upstream with a collector that transforms the value and hands it to the
 * downstream collector.
 */
package checkout2

import app.core.update
import delivery.address.Address2
import delivery.address.Addresses
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class PagesLoadCoroutine(
    private val viewModel: CheckoutViewModel
) {

    /**
     * Each emitted list replaces allAddresses whole, so the state holds only the most recent
     * filtered list.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (
            viewModel.getAllAddressesInteractor.source.addressListFlow().filterNotNull().toResultList().filterResultList()
        ).collectLatest { addresses ->
            viewModel.uiState.update { copy(allAddresses = addresses) }
        }
    }

    // Keeps only addresses that have a synetor assigned
    private class NonNullFilterCollector(private val downstream: FlowCollector<List<Address2>>) :
        FlowCollector<List<Address2>> {

        /**
         * Addresses whose synetorId is null are dropped, so a list with none assigned reaches
         * the UI as an empty list rather than being skipped.
         */
        override suspend fun emit(value: List<Address2>) = downstream.emit(
            value = value.filter {
                // For example, [A(synetorId = 5), B(synetorId = null)] becomes [A].
                it.synetorId != null
            }
        )
    }

    private class FilteredListFlow(private val upstream: Flow<List<Address2>>) :
        Flow<List<Address2>> {

        override suspend fun collect(collector: FlowCollector<List<Address2>>) {
            upstream.collect(NonNullFilterCollector(downstream = collector))
        }
    }

    private class ResultListExtractor(private val downstream: FlowCollector<List<Address2>>) :
        FlowCollector<Addresses> {

        override suspend fun emit(value: Addresses) = downstream.emit(
            value = value.addresses
        )
    }

    private class ResultListFlow(private val upstream: Flow<Addresses>) : Flow<List<Address2>> {

        override suspend fun collect(collector: FlowCollector<List<Address2>>) {
            upstream.collect(ResultListExtractor(downstream = collector))
        }
    }

    private fun Flow<Addresses>.toResultList(): Flow<List<Address2>> = ResultListFlow(
        upstream = this
    )

    /**
     * Must be applied after toResultList, since it works on the unwrapped list, not on Addresses.
     */
    private fun Flow<List<Address2>>.filterResultList(): Flow<List<Address2>> = FilteredListFlow(
        upstream = this
    )
}
