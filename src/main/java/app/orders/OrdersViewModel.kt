/*
 * Merges the order repository's paging-status stream and the age-verification stream into one
 * Compose-observable OrderListState, and turns screen events into repository calls. On creation it
 * asks for the first page and starts two collectors in viewModelScope. Each collector writes a
 * copy of the current state, so it changes only its own fields. Errors are not kept in state but
 * go to the error queue. Clearing the view model clears the repository's order list.
 */
package app.orders

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import app.errorqueue.ErrorQueueRepository
import app.order2.OrderRepositoryBox
import app.order2.OrderRepositoryCell
import app.order2.OrderRepositoryRef
import java.net.UnknownHostException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import order.OrdersResult

class OrdersViewModel(
    private val getOrdersPagingStatusInteractor: OrderRepositoryBox,
    private val getNextOrderPageInteractor: OrderRepositoryRef,
    private val resetOrderPagingInteractor: OrderRepositoryCell,
    private val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    private val errorQueueRepository: ErrorQueueRepository
) : ViewModel() {

    /**
     * Compose recomposes on each assignment, so every update below assigns a new copy instead of
     * mutating.
     */
    val state = mutableStateOf(OrderListState())

    init {
        viewModelScope.launch {
            getNextOrderPageInteractor.orderRepository.loadNextOrderPage()
        }
        viewModelScope.launch {
            // With collectLatest, a newer status cancels work still running for an older one.
            getOrdersPagingStatusInteractor.orderRepository.orderList.collectLatest { status ->
                when (status) {
                    OrdersResult.OrdersLoading -> {
                        state.value = state.value.copy(
                            isPending = true
                        )
                    }
                    OrdersResult.OrdersIdle -> {
                        state.value = state.value.copy(
                            isPending = false
                        )
                    }
                    is OrdersResult.OrdersError -> {
                        // The status message is wrapped as an UnknownHostException before it is
                        // queued.
                        errorQueueRepository.addError(UnknownHostException(status.message))
                    }
                    is OrdersResult.OrdersSuccess -> {
                        // The list is replaced with whatever the success status carries, not
                        // appended to here.
                        state.value = state.value.copy(
                            orders = status.orders,
                            isPending = false
                        )
                    }
                }
            }
        }
        viewModelScope.launch {
            getVerificationAgeStateInteractor.repository.getState().collectLatest {
                // The default CloseAction.instance shows until this stream first emits.
                state.value = state.value.copy(ageVerificationState = it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This runs when the view model is destroyed, so the list is not kept for the next one.
        resetOrderPagingInteractor.orderRepository.clearOrderList()
    }

    fun onTriggerEvent(event: SearchOptions) {
        when (event) {
            // The last row was shown: the next page is asked for.
            SearchOptions.DefaultInstance -> viewModelScope.launch {
                getNextOrderPageInteractor.orderRepository.loadNextOrderPage()
            }
            // Tapping the products of an order starts the age check again.
            SearchOptions.ProductsClicked -> requestAgeVerificationInteractor.resetAgeVerification()
            is SearchOptions.SearchOptionsBuilder -> {}
        }
    }
}
