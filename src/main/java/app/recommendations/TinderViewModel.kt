/*
 * Drives a swipe-card recommendation screen: it holds a Compose-observable
 * RecommendationsTinderState, keeps its basket total current from a flow, and turns screen events
 * into state changes and background calls. On creation it starts up to three coroutines in
 * viewModelScope: the discount collector, a product load when no list is held, and a
 * recommendations fetch. onTriggerEvent is the single entry point for events; Refreshed clears the
 * list and re-enters through Back, which reloads only while the list is null. Every swipe posts
 * the product as seen, a right swipe also adds it to the basket, and address-dialog results go out
 * on events.
 */
package app.recommendations

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import basket.AddProductToBasket
import app.core.update
import app.data.BasketDiscountFlowProvider
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.swipe.Direction
import app.basket.usecase.InventoryCountReader
import app.basket.usecase.InventoryStockChecker
import content.visited.VisitedStateUpdater

class TinderViewModel(
    internal val getTinderSuggestionsInteractor: InventoryStockChecker,
    private val postTinderSeenInteractor: InventoryCountReader,
    internal val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    private val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    internal val markRecommendationsTinderNewContentAsVisitedInteractor: VisitedStateUpdater,
    internal val errorQueueRepository: ErrorQueueRepository,
) : ViewModel() {

    /**
     * replay = 1 hands the newest value to each new collector, and with one extra slot plus
     * DROP_OLDEST, tryEmit never suspends and never returns false.
     */
    internal val eventChannel = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events = eventChannel.asSharedFlow()

    /**
     * Writes go through update with copy, so each change installs a new state object that readers
     * of state observe.
     */
    internal val _state = mutableStateOf(RecommendationsTinderState())

    val state: State<RecommendationsTinderState>
        get() = _state

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished block when a newer total arrives, so
            // basketTotalValue ends on the latest emitted value for as long as viewModelScope
            // lives.
            getBasketTotalValueInteractor.discountFlow().collectLatest { discountedTotalValue ->
                _state.update {
                    copy(basketTotalValue = discountedTotalValue)
                }
            }
        }

        // Uses the same null guard as Back, so a load starts only when no list is held.
        if (_state.value.tinderProductList == null) {
            viewModelScope.launch { loadTinderProductsCoroutine() }
        }

        viewModelScope.launch { fetchRecommendationsCoroutine() }


    }


    fun onTriggerEvent(event: RecommendationsTinderEvent) {

        when (event) {

            // Close only hides the missing-address dialog; the product list is left as it is.
            RecommendationsTinderEvent.Close -> {
                _state.update {
                    copy(showAddressNotProvidedDialog = false)
                }
            }

            RecommendationsTinderEvent.Back -> {
                // With a list present, Back changes nothing; it reloads only after the list was
                // cleared, for example by Refreshed.
                if (_state.value.tinderProductList == null) {
                    viewModelScope.launch {
                        loadTinderProductsCoroutine()
                    }
                }
            }

            is RecommendationsTinderEvent.AddressDialogDismissed -> {
                viewModelScope.launch {
                    // Because tryEmit does not suspend here, the value lands on events even with
                    // no collector yet and is replayed to a later one.
                    eventChannel.tryEmit(event.showAddressDialog)
                }
            }

            is RecommendationsTinderEvent.Refreshed -> {
                viewModelScope.launch {
                    // Both branches clear tinderProductList; only the refresh after adding an
                    // address sets wasRefreshedAfterAddingAddress, and nothing in this class
                    // resets it.
                    if (event.wasRefreshed) {
                        _state.update {
                            copy(
                                tinderProductList = null,
                                wasRefreshedAfterAddingAddress = true
                            )
                        }
                    } else {
                        _state.update {
                            copy(
                                tinderProductList = null
                            )
                        }
                    }

                    // Refreshed(wasRefreshed = true) leaves the list null and the flag true, so
                    // Back's guard passes and loadTinderProductsCoroutine is launched.
                    onTriggerEvent(RecommendationsTinderEvent.Back)
                }
            }

            is RecommendationsTinderEvent.AddProductToBasket -> {

                viewModelScope.launch {

                    val tinderProductList = _state.value.tinderProductList

                    if (tinderProductList != null) {
                        // With more than one card left, the state gets a copy of the same items;
                        // with null, zero or one item the state is not touched here.
                        if (tinderProductList.size > 1) {
                            _state.update {
                                copy(
                                    tinderProductList = tinderProductList.toList()
                                )
                            }
                        }
                    }

                    withContext(Dispatchers.Default) {
                        // Only a swipe to the right puts the product into the basket
                        if (event.direction == Direction.RIGHT) {
                            try {
                                // The add runs as its own child of viewModelScope, so this block
                                // returns without waiting for the basket call.
                                viewModelScope.launch {
                                    // The try inside the child coroutine catches a failed add.
                                    try {
                                    addToBasketCoroutine(
                                        productId = event.ean,
                                        price = event.price,
                                        title = event.title,
                                        screenName = event.screenName,
                                        addedFrom = event.addedFrom,
                                        itemSource = event.itemSource,
                                        itemListName = event.itemListName
                                    )
                                    } catch (e: Exception) {
                                        errorQueueRepository.add(e)
                                    }
                                }
                            } catch (e: Exception) {
                                errorQueueRepository.add(e)
                            }
                        }
                    }

                    withContext(Dispatchers.IO) {
                        viewModelScope.launch {
                            // Posted for every swipe, so a LEFT swipe skips the add but still
                            // reports event.ean as seen.
                            postTinderSeenInteractor.inventoryRepository.postSeen(
                                event.ean
                            )
                        }
                    }
                }

            }
        }
    }

}
