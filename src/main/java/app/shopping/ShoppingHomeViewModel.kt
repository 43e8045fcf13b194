package app.shopping

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.analytics.AnalyticsTracker
import app.basket.usecase.InventoryLookup
import app.basket.usecase.ProcessingStateCoordinator
import app.basket.usecase.ProcessingStateMergeInteractor
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.errorqueue.ErrorQueueRepository
import app.session.AccountTypeProvider
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import basket.AddProductToBasket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Constructor property names differ from their declared types; go by the types when tracing what
 * each dependency is.
 */
class ShoppingHomeViewModel(
    val getCalneFenInteractor: InventoryLookup,
    val getBestSellersProductsInteractor: ProcessingStateCoordinator,
    val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    val removeFromBasketInteractor: BasketItemAdder,
    val getAccountTypeInteractor: AccountTypeProvider,
    val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
    val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    val errorQueueRepository: ErrorQueueRepository,
    val eventLogger: AnalyticsTracker
) : ViewModel() {

    val uiState: MutableState<ItemsViewState> = mutableStateOf(ItemsViewState())
    /**
     * Default MutableSharedFlow has no replay and no buffer, so emit suspends until a collector
     * takes the event and nothing is replayed to later collectors.
     */
    val eventChannel = MutableSharedFlow<ShoppingEvents>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Starts empty, so the screen sees an empty list until the first update arrives.
     */
    val calneFenItems = MutableStateFlow<List<CalneFenListItem>>(emptyList())

    var isLoading = false
    var retryCount = 0
    var pendingAction: Action? = null

    /**
     * Each observer runs in its own coroutine so one long-running collection never blocks the
     * others; all are cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch { observeAgeVerificationState() }
        // Only the buy-it-again observer runs on Dispatchers.IO; the rest use the scope's default
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) { observeCalneFenUpdates() }
        viewModelScope.launch { observeBestSellersUpdates() }
        viewModelScope.launch { observeScreenVisitStatus() }
        viewModelScope.launch { observeBasketTotalValue() }
    }
}
