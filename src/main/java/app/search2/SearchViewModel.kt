/*
 * Holds the search screen's state and turns its actions into work. Every change goes through
 * uiState as a fresh copy of SearchState, which the screen reads. Query edits enter the actions
 * flow, where they are debounced, deduplicated and handled latest-first: each picks IDLE or
 * PROGRESS before the matching loader is launched, and results come back through
 * updateSearchResults or handleSearchError. The init block starts the long-running collectors,
 * each in its own coroutine, and onTriggerEvent routes every SearchAction.
 */
package app.search2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.data.BasketItemAdder
import app.data.BasketDiscountFlowProvider
import search.RepositoryProvider
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.processing2.ProductDisplayableItem
import basket.AddProductToBasket
import app.basket.usecase.PromoItemsUseCase
import app.basket.usecase.NewItemsUseCase
import app.basket.usecase.ProductsByHitLoader
import app.basket.usecase.ProductSearchInteractor
import app.basket.usecase.InventoryItemsWriter
import app.errorqueue.ErrorQueueRepository
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import search.StoryDetailViewModel

@FlowPreview
@ExperimentalCoroutinesApi
class SearchViewModel(
    searchTextFromDeepLink: String,
    internal val searchDisplayableProductsInteractor: ProductSearchInteractor,
    internal val getPromoProductsDisplayableInteractor: PromoItemsUseCase,
    internal val getNewProductsDisplayableInteractor: NewItemsUseCase,
    private val getBestsellerProductsDisplayableInteractor: ProductsByHitLoader,
    internal val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    internal val removeFromBasketInteractor: BasketItemAdder,
    private val sendProductRecommendationInteractor: InventoryItemsWriter,
    internal val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    internal val saveSearchQueryInteractor: StoryDetailViewModel,
    internal val getUserRecentSearchesInteractor: RepositoryProvider,
    internal val eventLogger: AnalyticsTracker,
    internal val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    internal val errorQueueRepository: ErrorQueueRepository
) : ViewModel() {

    /**
     * Holds the action from SourceSelected while the age check is reset; a later SourceSelected
     * overwrites it.
     */
    var pendingAction: Action? = null
    /**
     * Every write here is read, copy, assign, so each update keeps the fields it does not name.
     */
    val uiState = mutableStateOf(SearchState())
    /**
     * Built with no replay or buffer, so emit suspends until the collector started in init takes
     * the value.
     */
    internal val actions = MutableSharedFlow<SearchType>()
    internal var searchJob: Job = Job()

    /**
     * Exposed read-only through eventFlow.
     */
    internal val events = MutableSharedFlow<AgeVerificationCallback>()
    val eventFlow = events.asSharedFlow()

    init {
        if (searchTextFromDeepLink.isNotEmpty()) {
            // Shows progress at once, before the search started below has run.
            uiState.value = uiState.value.copy(requestState = ListStatus.PROGRESS)
            // Puts the cursor after the last character; "milk" gives TextRange(4, 4).
            uiState.value = uiState.value.copy(query = TextFieldValue(searchTextFromDeepLink, TextRange(searchTextFromDeepLink.length, searchTextFromDeepLink.length)))

            viewModelScope.launch {
                EmitQueryLambda(this@SearchViewModel, searchTextFromDeepLink)()
            }
        }

        viewModelScope.launch {
            LoadAndCollectLambda(this@SearchViewModel)()
        }

        // loadBestsellerProducts suspends for as long as its flow runs, so it needs its own
        // coroutine to avoid blocking the launches after it.
        viewModelScope.launch {
            loadBestsellerProducts()
        }

        viewModelScope.launch {
            // Non-blank text waits 600 ms of quiet first, and a text search equal in text to the
            // previous one is dropped.
            actions.debounce(SearchDebounceSelector)
                .distinctUntilChanged(SearchStateComparator)
                .collectLatest {
                    // Cancels the previous searchJob and installs a fresh one, so code reading
                    // searchJob afterwards gets an uncancelled job.
                    searchJob.cancel()
                    searchJob = Job()
                    uiState.value = uiState.value.copy(
                        queryResult = emptyList(),
                        requestState = if (it is SearchType.RecentSearchType || (it is SearchType.TextSearchType && it.text.length < 2)) {
                            ListStatus.IDLE
                        } else {
                            ListStatus.PROGRESS
                        }
                    )
                    if (uiState.value.requestState == ListStatus.PROGRESS) {
                        when (it) {
                            SearchType.PopularSearchType -> {
                                // These loaders run in viewModelScope, so collectLatest cancelling
                                // this block for a newer query does not stop them.
                                viewModelScope.launch {
                                    ScopeLaunchLambda(this@SearchViewModel)()
                                }
                            }

                            SearchType.SuggestionSearchType -> {
                                viewModelScope.launch {
                                    SecondaryLaunchLambda(this@SearchViewModel)()
                                }
                            }

                            is SearchType.TextSearchType -> {
                                val searchString = it.text
                                // The query is saved before the search starts, and only for texts
                                // that reached PROGRESS, that is, two or more characters.
                                saveSearchQueryInteractor.recentSearchRepository.saveQuery(searchString)

                                viewModelScope.launch {
                                    LaunchSearchLambda(this@SearchViewModel, searchString)()
                                }

                                viewModelScope.launch {
                                    SendRequestLambda(this@SearchViewModel, searchString)()
                                }
                            }

                            SearchType.RecentSearchType -> {
                                uiState.value = uiState.value.copy(
                                    queryResult = emptyList(),
                                    requestState = ListStatus.IDLE
                                )
                            }
                        }
                    }
                }
        }

        viewModelScope.launch {
            ObserveStateLambda(this@SearchViewModel)()
        }

        viewModelScope.launch {
            SearchFlowCollector(this@SearchViewModel)()
        }
    }

    /**
     * collectLatest lets each new list replace the bestsellers, and a newer emission cancels the
     * handling of an older one.
     */
    private suspend fun loadBestsellerProducts() {
        getBestsellerProductsDisplayableInteractor.loadProductsFlow().collectLatest { products ->
            uiState.value = uiState.value.copy(bestsellers = products)
        }
    }

    internal fun handleSearchError(exception: Exception) {
        // A cancelled search leaves the state untouched, so a superseded query shows no error and
        // keeps its progress state.
        if (exception !is CancellationException) {
            uiState.value = uiState.value.copy(
                requestState = ListStatus.IDLE,
                errorMessage = exception.message
            )
        }
    }

    internal fun updateSearchResults(
        text: String,
        products: List<ProductDisplayableItem>
    ) {
        // Worked cases: text "" with three products gives DOWNLOADED; "a" gives IDLE whatever it
        // found; "milk" with no products gives NO_RESULT.
        uiState.value = uiState.value.copy(
            queryResult = products,
            requestState = when {
                // The new and promo lists pass no text; what they load is shown as a search's.
                text.isEmpty() -> if (products.isNotEmpty()) ListStatus.DOWNLOADED else ListStatus.NO_RESULT
                text.length < 2 -> ListStatus.IDLE
                products.isNotEmpty() -> ListStatus.DOWNLOADED
                else -> ListStatus.NO_RESULT
            }
        )
    }

    internal fun clearError() {
        // Clearing the message is enough to dismiss the error; requestState is left as it was.
        uiState.value = uiState.value.copy(errorMessage = null)
    }

    /**
     * The screen's single entry point: each action is handled by the matching lambda class of this
     * package, or by a plain state change.
     */
    fun onTriggerEvent(event: SearchAction) {
        // Each branch either changes uiState at once or launches its work in viewModelScope, so
        // this call never suspends.
        when (event) {
            // Sent by the list builder when a search found nothing.
            is SearchAction.SearchTextChanged -> viewModelScope.launch {
                ZeroSearchResultLambda(this@SearchViewModel, event)()
            }
            // Closes the suggest-a-product dialog (sent after any of its buttons).
            SearchAction.ShowRecentSearches -> hideSuggestProductDialog()
            // Dismisses the error dialog.
            SearchAction.ShowBestsellers -> clearError()
            // Closes the address-not-provided dialog.
            SearchAction.ClearRecentSearches ->
                uiState.value = uiState.value.copy(openAddressNotProvidedDialog = false)
            // The keyboard's search key: the query is already searched as it is typed.
            SearchAction.ClearSearchHistory -> Unit
            // An action that needs the age check first: kept until the check answers.
            is SearchAction.SourceSelected -> {
                // Stored before the reset, so the action is already in place when the check
                // answers.
                pendingAction = event.source
                requestAgeVerificationInteractor.resetAgeVerification()
            }
            is SearchAction.AddBestsellerProduct -> viewModelScope.launch {
                // Arguments map by position: ean becomes the product id, weight the quantity,
                // title the sku, source the screen name, sourceInfo the item source, and
                // itemListName the basket customer.
                FetchProductsAction(
                    this@SearchViewModel, event.ean, event.weight, event.title,
                    event.source, event.sourceInfo, event.itemListName
                ).run()
            }
            // Sends the product suggestion and closes its dialog.
            is SearchAction.SendProductRecommendation -> {
                // The dialog closes at once; sending runs afterwards without holding it open.
                hideSuggestProductDialog()
                viewModelScope.launch { sendProductRecommendationInteractor.sendProductRecommendation(event.recommendation) }
            }
            // Opens the suggest-a-product dialog.
            SearchAction.ClearSearch ->
                uiState.value = uiState.value.copy(showSuggestProductDialog = true)
            is SearchAction.UpdateSearchQuery -> onQueryChanged(event.query, event.type)
            is SearchAction.AddProduct -> viewModelScope.launch {
                PageLoadLambda(this@SearchViewModel, event)()
            }
        }
    }

    fun hideSuggestProductDialog() {
        uiState.value = uiState.value.copy(showSuggestProductDialog = false)
    }

    fun onQueryChanged(query: TextFieldValue, searchType: SearchType) {
        // The field updates synchronously so the typed text shows at once; only the search is
        // delayed.
        uiState.value = uiState.value.copy(query = query)
        // Launched because emit can suspend until the search collector receives the value.
        viewModelScope.launch {
            actions.emit(searchType)
        }
    }
}
