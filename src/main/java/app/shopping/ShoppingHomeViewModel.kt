/*
 * Holds the shopping home screen's state and starts its background work as soon as it is built.
 * Construction launches five coroutines in viewModelScope, so all of them are cancelled when the
 * view model is cleared. Four helper launchers are given this instance itself, and every
 * dependency and state field is public. Screen state sits in a Compose MutableState, product items
 * in a StateFlow, and one-off age-verification callbacks go out through a shared flow.
 */
package app.shopping

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.processing2.ProductDisplayableItem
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

    /**
     * Compose recomposes readers whenever a new value is assigned here.
     */
    val uiState: MutableState<CalneFenState> = mutableStateOf(CalneFenState())
    /**
     * With no replay or buffer, an emit while nobody collects is dropped rather than held.
     */
    val eventChannel = MutableSharedFlow<AgeVerificationCallback>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Collectors see an empty list until a loader sets one, and an equal list is not emitted
     * again.
     */
    val calneFenItems = MutableStateFlow<List<ProductDisplayableItem>>(emptyList())

    /**
     * These are plain fields, so changing them notifies neither Compose nor any flow collector.
     */
    var isLoading = false
    var retryCount = 0
    var pendingAction: Action? = null

    /** Cleared by ClearAndLoadLauncher each time the list is loaded again. */
    val itemAdExclusiveAnalytics = mutableSetOf<String>()

    /**
     * The jobs run at the same time with no set order, so none can rely on another having produced
     * data first.
     */
    init {
        viewModelScope.launch { ScopeLauncher(this@ShoppingHomeViewModel).run() }
        // Only the list load is moved to Dispatchers.IO; the other jobs stay on viewModelScope's
        // main-thread dispatcher.
        viewModelScope.launch(Dispatchers.IO) { ClearAndLoadLauncher(this@ShoppingHomeViewModel).run() }
        viewModelScope.launch { BestsellersLoader(this@ShoppingHomeViewModel).run() }
        viewModelScope.launch { observeBasketTotal() }
        viewModelScope.launch { PriceObserver(this@ShoppingHomeViewModel).run() }
    }
}
