/*
 * Holds the home screen's state as one Compose HomeState value, which the init block keeps current
 * by collecting many repository and interactor flows, each collector copying only its own field
 * into a fresh copy. The screen reports user actions through onTriggerEvent, which changes dialog
 * flags directly and launches basket, analytics and tutorial-saving work in viewModelScope.
 * One-off actions and routes leave through eventChannel and effectChannel, which have no replay.
 * Age verification links two paths: a source change stores pendingRequest and resets verification,
 * and the age-state collector later emits or drops that request. logPromotion turns promotion link
 * parameters into analytics events and keeps the last parameters in queryParams and sourceUrl.
 */
package app.checkout2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.actions.CloseAction
import app.analytics.AdditionalInfoRepository
import app.actions.DismissAction
import app.usecase2.ActiveStatusFlow
import kotlinx.coroutines.flow.first
import onboarding.AccountType
import tutorial.state.NewContentTutorialState
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics3.Outcome
import app.basket.usecase.CategorySliderFactory
import app.basket.usecase.InventoryHolder
import app.basket.usecase.ProcessingStateCoordinator
import app.basket.usecase.ProductMergeHolder
import app.core.extractGroup
import app.core.update
import app.synetor.menu.MenuOptionDependencies
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.data.BasketStateFlowFactory
import app.data.CheckoutFlowFactory
import app.processing.ProcessingStateHolder
import app.session.AccountTypeProvider
import app.storyteller2.StorytellerDelegate2
import app.usecase2.OrderStatusMapper
import app.usecase2.ShipOrderUseCase
import addresses2.AddressesPicker
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import basket.AddProductToBasket
import content.visited.ContentVisitedMarker
import content.visited.GetVisitedContentCount
import content.visited.GetVisitedContentStates
import app.errorqueue.ErrorQueueRepository
import inventory.sync.SyncTimestampHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import openinghours.OpeningState
import payment.interactors.MainPaymentInteractors
import tutorial.state.NewContentVisitedState

/**
 * Most dependencies are private, but the internal ones stay visible within the module, where
 * helpers built with this view model, such as PromoBarLoadCollector and DeliveryStatusObserver,
 * are given the whole instance.
 */
internal class HomeViewModel(isAddressAddedFromOnboarding: Boolean,
                    private val getInventoryInteractor: CategorySliderFactory,
                    private val getSliderItemsInteractor: ProductMergeHolder,
                    private val getBestSellersProductsInteractor: ProcessingStateCoordinator,
                    private val getSpecialCategoriesInteractor: InventoryHolder,
                    private val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
                    private val removeFromBasketInteractor: BasketItemAdder,
                    private val getCurrentAddressInteractor: AddressesPicker,
                    private val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
                    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
                    private val getSyneTorOpenInfoInteractor: BasketStateFlowFactory,
                    private val getIsNewSyneTorSyncInteractor: SyncTimestampHolder,
                    internal val isActiveOrderInDeliveryInteractor: OrderStatusMapper,
                    internal val activeOrderFinishedCallbackInteractor: ShipOrderUseCase,
                    private val getDeliveryEstimatedTimeInteractor: CheckoutFlowFactory,
                    private val getAccountTypeInteractor: AccountTypeProvider,
                    internal val paymentInteractors: MainPaymentInteractors,
                    internal val getAdditionalMenuOptionsInteractor: MenuOptionDependencies,
                    private val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
                    internal val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2,
                    internal val getNewContentTutorialStateForUserInteractor: GetVisitedContentStates,
                    private val getNewContentVisitedStateForUserInteractor: GetVisitedContentCount,
                    private val saveNewContentTutorialStateForUserInteractor: ContentVisitedMarker,
                    internal val eventLogger: AnalyticsTracker,
                    internal val analyticsDataProvider: AdditionalInfoRepository,
                    private val accountRepository: ProcessingStateHolder,
                    internal val errorQueueRepository: ErrorQueueRepository
) : ViewModel() {

    // HomeState is built from positional arguments, so each one must stay in the order of
    // HomeState's constructor. Only the first comes from the caller, the
    // isAddressAddedFromOnboarding flag. The rest are start values, many of which the collectors
    // in init replace as their flows emit.
    internal val screenState = mutableStateOf(
        HomeState(
            isAddressAddedFromOnboarding,
            true,
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null,
            false,
            NewContentVisitedState(true, true),
            false,
            false,
            OpeningState.Unknown(),
            false,
            true,
            CloseAction.instance,
            null,
            false,
            false,
            emptyList(),
            null,
            false
        )
    )
    // logPromotion sets this to the params map of the latest promotion it handled, and it stays
    // empty until the first call.
    internal val queryParams = MutableStateFlow<Map<String, String>>(emptyMap())
    // logPromotion sets this together with queryParams, to the sourceUrl argument of the same
    // call.
    internal val sourceUrl = MutableStateFlow<String>("")

    // With no replay and no buffer, emit suspends until the current collectors take the value, and
    // the value is dropped when nobody collects. An action emitted while the screen is not
    // collecting is therefore lost.
    internal val eventChannel = MutableSharedFlow<Action>()
    val eventFlow = eventChannel.asSharedFlow()
    // Carries the routes DeliveryStatusObserver sends for the active order. Like eventChannel it has no
    // replay, so a route emitted before the screen collects is dropped.
    internal val effectChannel = MutableSharedFlow<String?>()
    val effectFlow = effectChannel.asSharedFlow()

    // Each source runs in its own viewModelScope coroutine, so every collector stops when the view
    // model is cleared and none waits on another. The order of these launches does not fix the
    // order in which first values arrive.
    init {
        viewModelScope.launch {
            getCurrentAddressInteractor.addressesRepository.selectedAddressFlow().collect { address ->
                screenState.update { it.copy(currentAddress = address) }
            }
        }
        viewModelScope.launch {
            getSyneTorOpenInfoInteractor.createStateFlow().collect { workingHoursState ->
                screenState.update { it.copy(syneTorAvailability = workingHoursState) }
            }
        }
        viewModelScope.launch {
            getIsNewSyneTorSyncInteractor.syncTimestampRepository.getSyncing().collect { isSync ->
                screenState.update { it.copy(showSyncDialog = isSync) }
            }
        }
        viewModelScope.launch {
            // Subcategories are cleared from every category before it is stored, so the home state
            // keeps only the top-level list. For example, a category with three subcategories is
            // stored with an empty list.
            getInventoryInteractor.getCategorySliderItemsInteractor.inventoryRepository.observeCategories().collect { pages ->
                screenState.update { it.copy(categories = pages.map { category -> category.copy(subCategories = emptyList()) }) }
            }
        }
        viewModelScope.launch {
            getSliderItemsInteractor().collect { sliderItems ->
                screenState.update { it.copy(sliderItems = sliderItems) }
            }
        }
        viewModelScope.launch {
            getBestSellersProductsInteractor.process().collect { bestsellers ->
                screenState.update { it.copy(bestsellers = bestsellers) }
            }
        }
        viewModelScope.launch {
            getVerificationAgeStateInteractor.repository.getState().collect { ageVerificationState ->
                screenState.update { it.copy(ageVerificationState = ageVerificationState) }
                // Only a dismiss replays the pending request; any other state discards it.
                if (ageVerificationState is DismissAction) {
                    pendingRequest?.also { action -> eventChannel.emit(action) }
                }
                // Clearing after every emission means a request is used at most once. A dismiss
                // replays it, and a later dismiss finds null. Any other state drops it without
                // emitting.
                pendingRequest = null
            }
        }
        viewModelScope.launch {
            ActiveStatusFlow(isActiveOrderInDeliveryInteractor.orderRepository.tip).collect { isOrderActive ->
                screenState.update { it.copy(isActiveOrder = isOrderActive) }
            }
        }
        viewModelScope.launch {
            getDeliveryEstimatedTimeInteractor.buildCheckoutFlow().collect { estimatedTime ->
                screenState.update { it.copy(chipTime = estimatedTime) }
            }
        }
        viewModelScope.launch {
            // Only STANDARD_ACCOUNT counts as logged in; every other account type sets isLogged to
            // false.
            getAccountTypeInteractor.accountTypeRepository.accountTypeFlow().collect { accountType ->
                screenState.update { it.copy(isLogged = accountType == AccountType.STANDARD_ACCOUNT) }
            }
        }
        viewModelScope.launch {
            getBasketTotalValueInteractor.discountFlow().collect { value ->
                screenState.update { it.copy(basketTotalValue = value) }
            }
        }
        viewModelScope.launch {
            checkIsStoriesDataLoadedInteractor.storytellerValtaliaListViewDelegateImpl.contentAvailableFlow.collect { isStoriesDataLoaded ->
                screenState.update { it.copy(storiesDataLoaded = isStoriesDataLoaded) }
            }
        }
        viewModelScope.launch {
            // The interactor may return no flow. In that case nothing is collected and
            // newContentVisitedState keeps its initial NewContentVisitedState(true, true). Null
            // emissions are skipped as well, so the last non-null value stays.
            getNewContentVisitedStateForUserInteractor()?.collect {
                if (it != null) screenState.update { current -> current.copy(newContentVisitedState = it) }
            }
        }
        viewModelScope.launch { PromoBarLoadCollector(this@HomeViewModel).load() }
        // ObserveActionsJob is invoked with this launch's own scope. Anything it launches in that
        // scope is a child of this coroutine and is cancelled along with viewModelScope.
        viewModelScope.launch { ObserveActionsJob(this@HomeViewModel)(this) }
        // Loads the active order (its status is then polled) and sends the route it should open.
        viewModelScope.launch { DeliveryStatusObserver(this@HomeViewModel).observe() }
        viewModelScope.launch {
            // collectLatest cancels the previous block when a new value arrives. The block only
            // copies one flag without suspending, so every value is still applied.
            accountRepository.notificationRequestFlow().collectLatest { isAsked ->
                screenState.update { it.copy(isNotificationPermissionAsked = isAsked) }
            }
        }
    }

    // Dialog flags change synchronously, before this returns. Basket, analytics and persistence
    // calls are launched in viewModelScope and finish later, so their effects are not yet visible
    // when this returns.
    fun onTriggerEvent(event: DialogEvent) {
        when (event) {
            is DialogEvent.AddToBasketEvent -> {
                viewModelScope.launch {
                    // The item source is always Outcome.Unauthorized here, whatever the event
                    // carries. The event's other fields are passed through in order.
                    addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
                        event.ean, event.price, event.title, event.source, event.addedFrom,
                        Outcome.Unauthorized, event.itemListName
                    )
                }
            }

            is DialogEvent.HideHelpDialog -> {
                screenState.update { it.copy(showHelpDialog = false) }
            }
            is DialogEvent.ShowHelpDialog -> {
                screenState.update { it.copy(showHelpDialog = true) }
            }
            is DialogEvent.SendClickGazetkaEvent -> {
                viewModelScope.launch { SendEventLambda(this@HomeViewModel)() }
            }

            is DialogEvent.TypeSelected -> {
                viewModelScope.launch { SendClickSmEventLambda(this@HomeViewModel, event.type)() }
            }

            is DialogEvent.ProductClicked -> {
                viewModelScope.launch {
                    // Like AddToBasketEvent, this passes Outcome.Unauthorized as the item source.
                    // It does not pass the event's source, addedFrom or itemListName.
                    removeFromBasketInteractor.addItem(
                        ean = event.ean,
                        price = event.price,
                        title = event.title,
                        itemSource = Outcome.Unauthorized
                    )
                }
            }

            is DialogEvent.SourceChanged -> {
                // The request is stored before verification is reset, so the age-state collector
                // in init finds it when the next state arrives. A second SourceChanged before then
                // overwrites the first request.
                pendingRequest = event.source
                requestAgeVerificationInteractor.resetAgeVerification()
            }

            is DialogEvent.TypeUpdated -> {
                viewModelScope.launch { SendClickHelpEventLambda(this@HomeViewModel, event.type)() }
            }

            is DialogEvent.LogScreenMainStore -> {
                viewModelScope.launch { OpenHomeScreen(this@HomeViewModel)() }
            }

            is DialogEvent.OnNotificationPermissionHandled -> {
                // The collector in init observes this same source, so the asked state updates
                // through that flow, not directly here.
                accountRepository.updateProcessing(true)
            }

            is DialogEvent.OnFreeCouponDeclined -> screenState.update { it.copy(isAddressAddedFromOnboarding = false) }
            is DialogEvent.OnFreeCouponAccepted -> screenState.update { it.copy(isAddressAddedFromOnboarding = false) }
            is DialogEvent.DismissAddressNotProvidedDialog -> screenState.update { it.copy(openAddressNotProvidedDialog = false) }
            is DialogEvent.CloseDealsNewContentTutorialDialog -> {
                // The dialog closes at once, while the stored tutorial state is written later in
                // the launched coroutine.
                screenState.update { it.copy(openDealsNewContentTutorialDialog = false) }
                // The first flag of NewContentTutorialState is set to true and the second is
                // copied from the stored recommendationsTinderNewContentTutorialSeen, so the other
                // tutorial's flag is kept. A stored (false, true) becomes (true, true), and with
                // no stored flow the call writes (true, false).
                viewModelScope.launch {
                    // Persists that the deals tutorial was closed.
                    saveNewContentTutorialStateForUserInteractor.markContentVisited(
                        NewContentTutorialState(true, getNewContentTutorialStateForUserInteractor()?.first()?.recommendationsTinderNewContentTutorialSeen ?: false)
                    )
                }
            }
            is DialogEvent.CloseRecommendationsTinderNewContentTutorialDialog -> {
                screenState.update { it.copy(openRecommendationsTinderNewContentTutorialDialog = false) }
                viewModelScope.launch {
                    // This mirrors the deals case: the deals flag is read back from the stored
                    // state and the second flag is set to true, so a stored (true, false) becomes
                    // (true, true).
                    saveNewContentTutorialStateForUserInteractor.markContentVisited(
                        NewContentTutorialState(getNewContentTutorialStateForUserInteractor()?.first()?.dealsNewContentTutorialSeen ?: false, true)
                    )
                }
            }
        }
    }

    fun onSendCartIsHeavyEvent() {
        viewModelScope.launch { trackCartTooHeavy() }
    }

    fun onSendAddAddress() {
        // The event is tracked in a coroutine, so this returns before eventLogger.track runs.
        viewModelScope.launch { eventLogger.track(AnalyticsEvent.AddAddressEvent.instance) }
    }

    // Missing campaign and category values are taken from the url before falling back to defaults.
    internal suspend fun logPromotion(sourceUrl: String, url: String, promoTitle: String, params: Map<String, String>, eventName: String) {
        // Each missing key becomes an empty string, so the fallbacks below test isEmpty rather
        // than null. A key that is present with an empty value is treated the same as a missing
        // one.
        var campaign = params["utm_campaign"] ?: ""
        val productId = params["b_productid"] ?: ""
        var category = params["b_categoryid"] ?: ""
        val buyModel = params["b_buymodel"] ?: ""
        val external = params["b_external"] ?: ""
        val promoType = params["b_promotype"] ?: ""
        val brand = params["b_brand"] ?: ""
        val startDate = params["b_startdate"] ?: ""
        val endDate = params["b_enddate"] ?: ""
        val slider = params["b_slider"] ?: ""
        val sliderPos = params["b_sliderpos"] ?: ""

        if (campaign.isEmpty()) {
            // The pattern captures what follows utm_campaign= up to the first whitespace, & or },
            // so a url containing utm_campaign=spring&page=2 yields spring.
            campaign = url.extractGroup("utm_campaign=([^\\s&}]+)")
        }
        // If neither the params nor the url supply a campaign, the event reports "not provided".
        val campaignName = campaign.ifEmpty { "not provided" }
        if (category.isEmpty()) {
            // The pattern captures the digits after category/, so a path segment category/42/
            // gives 42.
            category = url.extractGroup("category/(\\d+)")
        }
        // "-1" is the fallback so the later toLong() gets a number when neither params nor the url
        // carry a category.
        // A category that is not a number is reported as -1 as well.
        if (category.toLongOrNull() == null) category = ""
        // For example, b_categoryid "42" gives 42, and "4a" is cleared and ends as -1. An empty
        // value with no category/ digits in the url also gives -1.
        val categoryId = category.ifEmpty { "-1" }

        // These are written before the event name is checked, so an unrecognised eventName still
        // replaces the stored params and source url.
        this.queryParams.value = params
        this.sourceUrl.value = sourceUrl

        // Only these two names send anything, and both events receive the same twelve values in
        // the same order. Any other name logs nothing.
        when (eventName) {
            "select_promotion" -> eventLogger.track(
                AnalyticsEvent.SelectPromotionEvent(
                    campaignName,
                    categoryId.toLong(),
                    promoTitle,
                    productId,
                    buyModel,
                    external,
                    promoType,
                    brand,
                    startDate,
                    endDate,
                    slider,
                    sliderPos
                )
            )

            "view_promotion" -> eventLogger.track(
                AnalyticsEvent.ViewPromotionEvent(
                    campaignName,
                    categoryId.toLong(),
                    promoTitle,
                    productId,
                    buyModel,
                    external,
                    promoType,
                    brand,
                    startDate,
                    endDate,
                    slider,
                    sliderPos
                )
            )
        }
    }
    // In this class, SourceChanged writes this, and the age-verification collector in init reads
    // and clears it. It holds at most one waiting action, and a newer one replaces an older one.
    internal var pendingRequest: Action? = null

    // The account type source the observers read.
    internal val accountTypeInteractor get() = getAccountTypeInteractor.accountTypeRepository
}
