/*
 * Holds the basket deal screen's state and routes its events. At creation it starts three
 * long-running coroutines that observe login, age verification and the deal load. Each screen
 * event either updates state directly, stores an action until the age check answers, or launches a
 * one-shot coroutine to add or update a basket item. The coroutine classes receive this view model
 * and work through its public interactors, state and error queue.
 */
package app.basket6

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.actions.AgeVerificationCallback
import basket.AddProductToBasket
import bargains.BargainDetailLoader
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BasketViewModel(
    val dealId: Long,
    val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    val getDealDetailsInteractor: BargainDetailLoader,
    val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    val removeFromBasketInteractor: BasketItemAdder,
    val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    val errorQueueRepository: ErrorQueueRepository
): ViewModel() {

    /**
     * Only the latest action waiting for the age check is kept, because each SourceDeal event
     * overwrites it.
     */
    var pendingAction: Action? = null
    val state = mutableStateOf(DealDetailsState())
    /**
     * With no replay or buffer, an emit waits until current subscribers take the value, and the
     * value is dropped if nothing is collecting events.
     */
    internal val channel = MutableSharedFlow<AgeVerificationCallback>()
    val events = channel.asSharedFlow()

    /**
     * All three coroutines run in viewModelScope, so they are cancelled together when the view
     * model is cleared.
     */
    init {
        viewModelScope.launch {
            ObserveLoggedInCoroutine(this@BasketViewModel)()
        }
        viewModelScope.launch {
            ObserveAgeVerificationCoroutine(this@BasketViewModel)()
        }
        viewModelScope.launch {
            BasketLoadCoroutine(this@BasketViewModel)()
        }
    }

    /**
     * The deal screen's events (ageverification2.AgeVerificationScreen); handled as the search
     * screen handles its own (app.search2.SearchViewModel.onTriggerEvent).
     */
    fun handleEvent(event: DealDetailsSource) {
        when (event) {
            // Closes the address-not-provided dialog (after logging in or cancelling).
            DealDetailsSource.EmptyDeal -> state.value = HideAddressNotProvidedUpdate(state.value)
            // An action that needs the age check first: kept until the check answers.
            is DealDetailsSource.SourceDeal -> {
                pendingAction = event.source
                requestAgeVerificationInteractor.resetAgeVerification()
            }
            is DealDetailsSource.AddedDeal -> viewModelScope.launch {
                LoadDealsCoroutine(
                    this@BasketViewModel, event.ean, event.price, event.title,
                    event.source, event.addedFrom, event.itemListName
                )()
            }
            is DealDetailsSource.UnavailableDeal -> viewModelScope.launch {
                UpdateBasketItemCoroutine(this@BasketViewModel, event.ean, event.price, event.title)()
            }
        }
    }
}
