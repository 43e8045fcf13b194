/*
 * Holds the deals screen's Compose state and turns user actions into work on viewModelScope. On
 * creation, init launches six long-running loaders and collectors, each given this view model.
 * handleEvent then maps each DealsAction to a short-lived action object launched as its own
 * coroutine, except SourceSelected and Idle, which run inline. Helper classes reach dependencies
 * through the public constructor properties, and age verification callbacks go out through events.
 */
package app.deals

import app.errorqueue.ErrorQueueRepository
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.analytics.AnalyticsTracker
import app.core.update
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import app.storyteller2.StorytellerDelegate2
import bargains.BargainListLoader
import basket.AddProductToBasket
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import content.visited.UpdateVisitedStateUseCase

/**
 * Dependencies are public so that action classes built with this view model can call them, for
 * example eventLogger in LogEventAction.
 */
class HomeViewModel(
    val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2,
    val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    val getDealsInteractor: BargainListLoader,
    val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    val removeFromBasketInteractor: BasketItemAdder,
    val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    val errorQueueRepository: ErrorQueueRepository,
    val getUserReferralCodeInteractor: ReferralsHolder,
    val syncUserReferralCodeInteractor: ReferralsWrapper,
    val markDealsNewContentAsVisitedInteractor: UpdateVisitedStateUseCase,
    val eventLogger: AnalyticsTracker,
) : ViewModel() {

    internal var pendingSource: Action? = null

    val uiState = mutableStateOf(DealsState(0f))
    /**
     * With no replay and no buffer, an emit is dropped when there is no collector; otherwise it
     * suspends until every collector takes it.
     */
    internal val eventChannel = MutableSharedFlow<AgeVerificationCallback>()
    val events = eventChannel.asSharedFlow()

    /**
     * The six coroutines run concurrently in no set order and are cancelled together when
     * viewModelScope is cleared.
     */
    init {
        viewModelScope.launch { ContentLoader(this@HomeViewModel)() }
        viewModelScope.launch { ProgressFlowCollector(this@HomeViewModel)() }
        viewModelScope.launch { TextFlowCollector(this@HomeViewModel)() }
        viewModelScope.launch { ReloadLambda(this@HomeViewModel)() }
        viewModelScope.launch { BookmarkFlowCollector(this@HomeViewModel)() }
        viewModelScope.launch { ReaderFlowCollector(this@HomeViewModel)() }
    }

    fun handleEvent(event: DealsAction) {
        // Launched branches return at once, so two quick ProductAdded events run in parallel with
        // no ordering between them.
        when (event) {
            is DealsAction.ProductAdded -> viewModelScope.launch {
                AddProductLambda(this@HomeViewModel, event.ean, event.price, event.title, event.source, event.addedFrom, event.itemListName)()
            }
            is DealsAction.ProductScanned -> viewModelScope.launch {
                // Only the ean, price and title are forwarded.
                RemoveProductFromBasketAction(this@HomeViewModel, event.ean, event.price, event.title)()
            }
            is DealsAction.CategorySelected -> viewModelScope.launch { LogEventAction(this@HomeViewModel, event.type)() }
            is DealsAction.SourceSelected -> {
                // The source is kept until the next age verification state replays or drops it.
                pendingSource = event.source
                requestAgeVerificationInteractor.resetAgeVerification()
            }
            // Runs synchronously, replacing uiState with a value computed from the current one.
            DealsAction.Idle -> uiState.value = ClearAgeVerificationLambda(uiState.value)
        }
    }
}
