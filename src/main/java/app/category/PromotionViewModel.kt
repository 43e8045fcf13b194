/*
 * Drives a promotion category screen by loading the category list, choosing the page to open
 * first, and sending product actions to basket and analytics. Four coroutines start in init and
 * run at the same time in viewModelScope; the inventory one combines the category list with an
 * optional special category and writes the result into uiState on the main thread. onUiEvent turns
 * promotion actions into CategoryEvents for onTriggerEvent, or into view and select promotion
 * tracking. trackPromotionEvent reads the current query parameters, and it also stores them and
 * the URL back into queryParams and currentUrl.
 */
package app.category

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.basket.usecase.InventoryFetchDependencies
import app.basket.usecase.InventoryLoader
import app.basket.usecase.InventoryQueryInteractor
import app.category2.CategoryDisplayableItem
import app.core.extractGroup
import app.core.spacesToUnderscores
import app.core.update
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.errorqueue.ErrorQueueRepository
import app.promo2.Action
import app.sort.InventoryRepository
import app.actions.Action as SourceAction
import app.usecase.SaveDealUseCase
import app.storyteller2.StorytellerDelegate2
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import basket.AddProductToBasket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * promotionId and brandName are matched through matchesIdOrName against top-level categories and
 * their subcategories; categoryId is passed only to InventoryLoader.
 */
class PromotionViewModel(
    private val promotionId: String?,
    private val brandName: String?,
    private val categoryId: String?,
    private val getInventoryInteractor: InventoryQueryInteractor,
    private val getSpecialCategoryInteractor: InventoryFetchDependencies,
    internal val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    private val removeFromBasketInteractor: BasketItemAdder,
    internal val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    internal val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2,
    internal val eventLogger: AnalyticsTracker,
    internal val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    internal val sendTorraRaEventInteractor: SaveDealUseCase,
    private val inventoryRepository: InventoryRepository,
    internal val errorQueueRepository: ErrorQueueRepository,
) : ViewModel() {

    var lastEventTime: Long? = null

    /**
     * Set by the SourceSelected event just before age verification is reset.
     */
    internal var pendingSelection: SourceAction? = null

    /**
     * Compose state read by the UI; collectInventory switches to Dispatchers.Main before each
     * write, because that collector runs on Dispatchers.Default.
     */
    internal val uiState = mutableStateOf(CategoryState())

    /**
     * Both view and click tracking pass in the current value, and trackPromotionEvent writes the
     * map back, so the last known parameters are reused for later events.
     */
    internal val queryParams = MutableStateFlow(emptyMap<String, String>())
    internal val currentUrl = MutableStateFlow("")

    /**
     * replay = 1 gives a new subscriber the most recent value; the Reload event clears that cached
     * value.
     */
    internal val actionChannel = MutableSharedFlow<Long>(replay = 1)
    val actionFlow = actionChannel.asSharedFlow()

    /**
     * This flow has no replay, so a value emitted while nothing collects is dropped.
     */
    internal val notificationChannel = MutableSharedFlow<app.actions.AgeVerificationCallback>()
    val notificationFlow = notificationChannel.asSharedFlow()

    /**
     * All four calls only launch coroutines, so init returns at once and the collectors run
     * concurrently.
     */
    init {
        collectInventory()
        collectCategories()
        collectBasketTotal()
        collectUiEvents()
    }

    private fun collectInventory() {
        viewModelScope.launch(Dispatchers.Default) {
            val selectedCategories = getInventoryInteractor.inventoryRepository.observeCategories().distinctUntilChanged()
            // The flow builder hands its own collector to InventoryLoader, so this flow emits
            // whatever the loader emits for categoryId.
            val singleCategory = flow<CategoryDisplayableItem?> { InventoryLoader(getSpecialCategoryInteractor, categoryId)(this) }
            val selected = singleCategory.distinctUntilChanged()
            // combine emits only after both sources have produced a first value, and then emits
            // again on each later change from either one.
            val combined = combine(
                selectedCategories,
                selected
            ) { displayCategories, selectedCategory ->
                displayCategories to selectedCategory
            }
            // Emit at once when categories are present, otherwise wait 3 seconds for further data
            combined.debounce { (categories, selected) ->
                if (categories.isNotEmpty() && !listOf(selected).isNullOrEmpty()) 0L else 3000L
            }.collectLatest { (displayableCategories, selectedCategory) ->

                // -2 marks that no category matches the promotion id
                val selectedIndex = displayableCategories.indexOfFirst { it.matchesIdOrName(promotionId) }.takeIf { it != -1 } ?: -2
                // The index is -2 when nothing matches. If promotionId is "42" and the category at
                // index 3 has categoryKey 42, a subcategory named like brandName under it is
                // opened through CategoryOpened. That call is launched separately in
                // viewModelScope because it writes uiState.
                if (selectedIndex != -2 && brandName != null) {
                    val subCategory = displayableCategories[selectedIndex].subCategories.firstOrNull { it.matchesIdOrName(brandName) }
                    if (subCategory != null) {
                        viewModelScope.launch {
                            onTriggerEvent(
                                CategoryEvent.CategoryOpened(subCategory)
                            )
                        }
                    }
                }
                // buildList takes an inline lambda, so the suspending withContext call is allowed
                // here. The special category is appended after all regular categories, and its
                // name is also saved through the repository.
                val updatedCategories = buildList {
                    addAll(displayableCategories)
                    if (selectedCategory != null) {
                        add(selectedCategory)
                        inventoryRepository.saveSpecialCategoryName(selectedCategory.name)
                        withContext(Dispatchers.Main) {
                        uiState.value = uiState.value.copy(
                            categorySpecialName = selectedCategory.name
                        )
                        }
                    }
                }

                // With 5 regular categories plus a special one, the first page is 5, the special
                // category. Without a special category the page is selectedIndex, which can be -2.
                val resolvedIndex = if (selectedCategory != null) {
                    updatedCategories.size - 1
                } else {
                    selectedIndex
                }
                // initialPage and categories are set in one copy, so the UI never sees a page
                // index that belongs to a different list.
                withContext(Dispatchers.Main){
                    uiState.value = uiState.value.copy(
                        initialPage = resolvedIndex,
                        categories = updatedCategories
                    )
                }
            }
        }
    }

    /**
     * A numeric value such as "12" can match categoryKey 12. Any value can match the name ignoring
     * case, so "dairy" matches "Dairy". Non-numeric values match only by name.
     */
    private fun CategoryDisplayableItem.matchesIdOrName(value: String?): Boolean {
        return categoryKey == value?.toLongOrNull() || name.equals(value, ignoreCase = true)
    }

    private fun collectCategories() {
        viewModelScope.launch {
            observeCategoriesCoroutine()
        }
    }

    private fun collectBasketTotal() {
        viewModelScope.launch {
            observeBasketTotalCoroutine()
        }
    }

    /**
     * The collector gets this view model and runs in viewModelScope, so it is cancelled when the
     * view model is cleared.
     */
    private fun collectUiEvents() {
        viewModelScope.launch {
            PromotionStateCollector(this@PromotionViewModel).collect()
        }
    }

    /**
     * Most branches launch work in viewModelScope and return at once. CategoryOpened,
     * SubCategorySelected and BackPressed update uiState on the calling thread.
     */
    fun onTriggerEvent(event: CategoryEvent) {
        when (event) {

            is CategoryEvent.ProductViewed -> {
                viewModelScope.launch {
                    addProductCoroutine(event.ean, event.weight, event.title, event.addedFrom, event.sourceInfo, event.viewItemList)
                }
            }

            is CategoryEvent.ProductTapped -> {
                // The event's weight is passed as the price argument of addItem.
                viewModelScope.launch {
                    removeFromBasketInteractor.addItem(
                        ean = event.ean,
                        price = event.weight,
                        title = event.title,
                        itemSource = event.sourceInfo
                    )
                }
            }

            is CategoryEvent.CategoryOpened -> {
                // The title is set at once, then the category-seen work runs on
                // Dispatchers.Default.
                uiState.value = uiState.value.copy(
                    mainCategoryTitle = event.category.name
                )

                viewModelScope.launch(Dispatchers.Default) {
                    emitCategorySeenCoroutine(event.category)
                }
            }

            is CategoryEvent.SourceSelected -> {
                // The source is stored before the reset call so it is already available when
                // verification starts.
                pendingSelection = event.source
                requestAgeVerificationInteractor.resetAgeVerification()
            }

            CategoryEvent.Reload -> {
                // Only the replay cache is cleared; current subscribers are not affected, but new
                // ones receive no stale value.
                actionChannel.resetReplayCache()
            }

            CategoryEvent.BackPressed -> {
                uiState.update {
                    copy(
                        openAddressNotProvidedDialog = false
                    )
                }

            }

            is CategoryEvent.SubCategorySelected -> {
                // Writing only when the name differs avoids needless state updates.
                if (uiState.value.subCategoryTitle != event.subCategoryName){
                    uiState.value = uiState.value.copy(
                        subCategoryTitle = event.subCategoryName
                    )
                }
            }

            is CategoryEvent.ScreenOpened -> {
                viewModelScope.launch {
                    eventLogger.track(
                        AnalyticsEvent.ClickCategoryEvent(event.remoteName)
                    )
                }
            }

            is CategoryEvent.SendTorraRaCategorySeenEvent ->{
                viewModelScope.launch{
                    CategoryIdSelector(event.categoryId, this@PromotionViewModel).select()
                }
            }
        }
    }

    /**
     * For AddProduct, the source label is the main and sub category titles after
     * spacesToUnderscores, joined by a slash. ShowSource and AddProductFromSource are forwarded to
     * onTriggerEvent, and view and click actions go to trackPromotionEvent.
     */
    fun onUiEvent(event: Action) {
        when (event) {
            is Action.AddProduct -> onTriggerEvent(
                CategoryEvent.ProductViewed(
                    event.ean,
                    event.price,
                    event.title,
                    ProductListSource.SliderSource.instance,
                    Outcome.Unauthorized,
                    "${
                        uiState.value.mainCategoryTitle.spacesToUnderscores
                    }/${
                        uiState.value.subCategoryTitle.spacesToUnderscores
                    }"
                )
            )

            is Action.ShowSource -> onTriggerEvent(
                CategoryEvent.SourceSelected(
                    source = event.source
                )
            )

            is Action.AddProductFromSource -> {
                onTriggerEvent(
                    CategoryEvent.ProductTapped(
                        event.ean,
                        event.price,
                        event.title,
                        Outcome.Unauthorized
                    )
                )
            }

            is Action.ViewClick -> {
                // Tracked as a view_promotion event with the current query parameters.
                viewModelScope.launch {
                    trackPromotionEvent(
                        url = event.redirectUrl,
                        link = event.imageLink,
                        creativeSlot = event.creativeSlot,
                        params = queryParams.value,
                        eventName = "view_promotion"
                    )
                }
            }

            is Action.ClickThrough -> {
                // Same as ViewClick, but tracked as select_promotion.
                viewModelScope.launch {
                    trackPromotionEvent(
                        url = event.redirectUrl,
                        link = event.imageLink,
                        creativeSlot = event.creativeSlot,
                        params = queryParams.value,
                        eventName = "select_promotion"
                    )
                }
            }
        }
    }

    /**
     * Reads the tracking fields from params and fills missing campaign and category values from
     * the image link, then logs a select or view event chosen by eventName.
     */
    internal suspend fun trackPromotionEvent(
        url: String,
        link: String,
        creativeSlot: String,
        params: Map<String, String>,
        eventName: String

    ) {
        // A missing key becomes an empty string, so every value passed to the analytics event is
        // non-null.
        val utmCampaign = params.get("utm_campaign") ?: ""
        val bProductId = params.get("b_productid") ?: ""
        val bCategoryId = params.get("b_categoryid") ?: ""
        val bBuyModel = params.get("b_buymodel") ?: ""
        val bExternal = params.get("b_external") ?: ""
        val bPromoType = params.get("b_promotype") ?: ""
        val bBrand = params.get("b_brand") ?: ""
        val bStartDate = params.get("b_startdate") ?: ""
        val bEndDate = params.get("b_enddate") ?: ""
        val bSlider = params.get("b_slider") ?: ""
        val bSliderPos = params.get("b_sliderpos") ?: ""

        // When utm_campaign is absent, the campaign is taken from the image link with this
        // pattern.
        val effectiveCampaign = utmCampaign.ifEmpty { link.extractGroup("utm_campaign=([^\\s&}]+)") }
        // If b_categoryid is "abc", ifEmpty keeps "abc", toLongOrNull fails, and the result
        // becomes "-1". A missing id with no category number in the link also becomes "-1". This
        // way the toLong calls below always get a numeric string.
        val effectiveCategory = bCategoryId.ifEmpty {
            link.extractGroup("category/(\\d+)").ifEmpty { "-1" }
        }
            .takeIf { it.toLongOrNull() != null } ?: "-1"

        // The parameters and URL are stored after they are read, so the next tracked action reuses
        // them.
        this.queryParams.value = params
        this.currentUrl.value = url

        // Any eventName other than these two strings tracks nothing. An empty campaign is sent as
        // "not provided".
        if (eventName == "select_promotion") {
            eventLogger.track(
                AnalyticsEvent.SelectPromotionEvent(
                    effectiveCampaign.ifEmpty { "not provided" },
                    effectiveCategory.toLong(),
                    creativeSlot,
                    bProductId,
                    bBuyModel,
                    bExternal,
                    bPromoType,
                    bBrand,
                    bStartDate,
                    bEndDate,
                    bSlider,
                    bSliderPos
                )
            )
        } else if (eventName == "view_promotion") {
            // Sends the same fields as the select event, wrapped as a view event.
            eventLogger.track(
                AnalyticsEvent.ViewPromotionEvent(
                    effectiveCampaign.ifEmpty { "not provided" },
                    effectiveCategory.toLong(),
                    creativeSlot,
                    bProductId,
                    bBuyModel,
                    bExternal,
                    bPromoType,
                    bBrand,
                    bStartDate,
                    bEndDate,
                    bSlider,
                    bSliderPos
                )
            )
        }
    }
}
