/*
 * Drives the product detail screen. On creation it starts separate coroutines that observe the
 * product with its processing state, observe whether it is a favourite, and run the scan-state,
 * suggestions and product loaders, each writing into the shared Compose uiState. Each product
 * emission refreshes the state, logs view analytics once per distinct product and may request age
 * verification once per screen. User actions arrive through onEvent, which hands them to small
 * action classes that call back into this view model's interactors, uiState and error handling.
 */
package app.product

import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.actions.isReset
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.basket.usecase.ClearanceInventoryHolder
import app.basket.usecase.InventoryProcessingCoordinator
import app.basket.usecase.ProductDetailsEmission
import app.basket.usecase.ProductDetailsMerger
import app.basket.usecase.ProductWithStateMapper
import app.data.BasketItemAdder
import app.exceptions.DeliveryTimeNotFoundException
import app.exceptions.ErrorSetException
import app.favourites.FavouritesHolder as AddToFavouritesInteractor
import app.favourites.FavouriteFlow
import app.favourites.FavouritesUseCase as IsFavouriteInteractor
import app.favourites.FavouritesInteractor as RemoveFromFavouritesInteractor
import app.processing2.ProductDetail
import app.usecase.SaveDealUseCase
import basket.AddProductToBasket
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class ProductDetailViewModel(
    internal val ean: String,
    private val getProductInteractor: ProductDetailsMerger,
    private val addToFavouritesInteractor: AddToFavouritesInteractor,
    private val removeFromFavouritesInteractor: RemoveFromFavouritesInteractor,
    private val isFavouriteInteractor: IsFavouriteInteractor,
    val addProductToBasketInteractor: AddProductToBasket,
    internal val removeFromBasketInteractor: BasketItemAdder,
    internal val getAgeVerificationState: GetVerificationAgeStateInteractor,
    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    internal val getSuggestedProductsInteractor: InventoryProcessingCoordinator,
    internal val sendTorraRaEventInteractor: SaveDealUseCase,
    internal val eventLogger: AnalyticsTracker,
    internal val getRecommendedProductsByEanInteractor: ClearanceInventoryHolder,
    val errorQueueRepository: ErrorQueueRepository,
) : ViewModel() {

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this view model and
         * is cleared when a new one starts. Reopening the same product therefore logs new view
         * events.
         */
        private var lastLoadedProduct: ProductDetail? = null
    }

    val uiState = mutableStateOf(ProductState(ean))
    /**
     * With the default replay and buffer of zero, a value emitted while nothing collects events is
     * dropped.
     */
    internal val eventChannel =
        MutableSharedFlow<Any>()
    val events = eventChannel.asSharedFlow()
    /**
     * Pending action handed over when an age check is requested, set either on entry for an
     * age-restricted product or by a SourceEvent.
     */
    var screenEffect: Action? = null
    /**
     * Unlike lastLoadedProduct, this flag belongs to one instance, so each new screen may ask
     * again.
     */
    private var ageAsked = false

    init {
        // A new screen starts with no last loaded product, so reopening a product logs it again.
        lastLoadedProduct = null
        viewModelScope.launch {
            try {
                // Each emission is destructured into the product and its processing state.
                // collectLatest cancels the block still running for an older emission, so a quick
                // re-emission can stop an age check halfway.
                getProductInteractor.productProcessingStateMerger
                    .observeQuantities(
                        ProductWithStateMapper,
                        flow { ProductDetailsEmission(getProductInteractor, ean)(this) }
                    )
                    .collectLatest { (product, productState) ->
                        uiState.value = uiState.value.copy(
                            isLoading = false,
                            product = product,
                            exceptionText = null,
                            imagePaths = listOf(product.getFormattedImagePath()),
                            processingState = productState,
                        )
                        // Called after the state update, so the screen shows the product while
                        // analytics and the details request follow.
                        loadProduct(product)

                        // Reads only the first current verification state rather than observing
                        // it.
                        val state = getAgeVerificationState.repository.getState().first()
                        // Asks only for products flagged verifyAge, and only when the stored state
                        // is not reset.
                        if (product.verifyAge && !state.isReset()) {
                            // Asked once per screen: the product emits again when the basket or stock changes, and after
                            // a decline that would ask again from the closing screen once the requester is freed.
                            if (ageAsked) return@collectLatest
                            ageAsked = true
                            // Stored before the request so the pending action is in place when the
                            // check's outcome is handled.
                            screenEffect = Action.Close
                            requestAgeVerificationInteractor.resetAgeVerification()
                        }
                    }
            } catch (e: Exception) {
                // Any failure ends this observation for good; the screen keeps the error state
                // until it is recreated.
                handleError(e)
            }

        }

        viewModelScope.launch {
            // isFav follows the repository, so toggleFavourite never sets it directly.
            FavouriteFlow(isFavouriteInteractor.favouritesRepository.observeFavourites(), ean).collectLatest {
                uiState.value = uiState.value.copy(isFav = it)
            }
        }
        // The loaders run in their own coroutines, with no set order of completion between them.
        viewModelScope.launch {
            ScanStateLoader(this@ProductDetailViewModel).run { initAgeVerificationState() }
        }
        viewModelScope.launch {
            SuggestedProductsLoader(this@ProductDetailViewModel).run { getSuggestedProducts() }
        }

        try {
            // The only loader started on the IO dispatcher.
            viewModelScope.launch(Dispatchers.IO) {
                ProductLoader(this@ProductDetailViewModel).run { getProduct() }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Maps the exception to fixed text, for example a DeliveryTimeNotFoundException gives "No dark
     * store". It also drops the product and the spinner so the error shows.
     */
    fun handleError(e: Exception) {
        uiState.value =
            uiState.value.copy(
                isLoading = false,
                product = null,
                exceptionText = when (e) {
                    is DeliveryTimeNotFoundException -> "No dark store"
                    is ErrorSetException -> "WebApiCommunicationException"
                    else -> {
                        "Unexpected exception"
                    }
                }
            )
    }

    private suspend fun loadProduct(product: ProductDetail) {
        // A re-emission with an equal product, such as after a basket quantity change, logs
        // nothing again.
        if (lastLoadedProduct == product) return
        lastLoadedProduct = product
        // A product without an ean is still stored as last loaded, but logs no events and starts
        // no details request.
        val ean = product.ean ?: return
        eventLogger.track(
            AnalyticsEvent.ViewItemEvent(
                ean,
                name = "${product.title} ${product.headline}",
                itemCategoryId = product.mainCategoryId,
                itemCategoryId2 = product.subCategoryId,
                items = listOf(product)
            )
        )
        eventLogger.track(
            AnalyticsEvent.ScreenViewEvent(screenName = "product_screen", screenClass = product.title.toString())
        )
        // Launched apart so loadProduct returns at once and the age check in the collector is not
        // held up.
        viewModelScope.launch {
            ProductDetailsRequester(product.id, this@ProductDetailViewModel).request()
        }
    }

    /** The product screen's events, each to its action (ProductEvent.CancelEvent is the image's favourite toggle). */
    fun onEvent(event: ProductEvent) {
        // Each event runs in its own coroutine, so two quick events may overlap, and all are
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            when (event) {
                // Replaces the whole state with what RESET derives from the current one.
                ProductEvent.ConfirmEvent -> uiState.value = ProductStateReset.RESET(uiState.value)
                is ProductEvent.SourceEvent -> {
                    // Answered by ScanStateLoader once the age check completes.
                    screenEffect = event.source
                    requestAgeVerificationInteractor.resetAgeVerification()
                }
                is ProductEvent.AddProductByEan -> ClickTracker(this@ProductDetailViewModel, event).track()
                is ProductEvent.AddProduct -> AddToBasketAction(this@ProductDetailViewModel, event.ean, event.price,
                    event.title, event.source, event.sourceInfo, event.viewItemList)()
                is ProductEvent.SubtractProduct -> ProductCartAdder(this@ProductDetailViewModel, event).add()
                // Flips the flag: an expanded section collapses and a collapsed one expands.
                ProductEvent.ClearAllEvent -> uiState.value = uiState.value.copy(isExpanded = !uiState.value.isExpanded)
                ProductEvent.CancelEvent -> ToggleFavouriteAction(this@ProductDetailViewModel)()
            }
        }
    }

    /**
     * Decides by the observed isFav. An exception reaches the caller, which here is
     * ToggleFavouriteAction.
     */
    suspend fun toggleFavourite() {
        if (uiState.value.isFav) {
            removeFromFavouritesInteractor.favouritesRepository.remove(ean)
        } else {
            addToFavouritesInteractor.favouritesRepository.upload(ean)
        }
    }
}
