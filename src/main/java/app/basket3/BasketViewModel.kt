/*
 * Backs a product-list screen whose Compose state holds the list source, loaded products, the
 * age-verification state and the address dialog flag. On creation, an Ean source streams
 * recommendations on the IO dispatcher, any other non-null source goes to loadPromoProducts, and a
 * null source loads nothing. A separate collector mirrors the age-verification state and sends any
 * blocked action once on eventsFlow. UI events enter through onTriggerEvent, and basket changes
 * run as viewModelScope coroutines.
 */
package app.basket3

import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.actions.CloseAction
import app.actions.DismissAction
import app.analytics3.ProductListSource
import app.basket.usecase.ClearanceInventoryHolder as GetProductRecommendationsByEanUseCase
import app.basket.usecase.InventoryProcessingCoordinator as GetProductsByPromoUseCase
import app.core.update
import app.core.updateOnMain
import app.data.BasketItemAdder
import basket.AddProductToBasket
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import product.ui.RecommendationSource
import slider.PromoType

internal class BasketViewModel(
    val args: RecommendationSource?,
    val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    val removeFromBasketInteractor: BasketItemAdder,
    val getAgeVerificationState: GetVerificationAgeStateInteractor,
    val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    val getPromoProductsInteractor: GetProductsByPromoUseCase,
    val getRecommendedProductsByEanInteractor: GetProductRecommendationsByEanUseCase,
    val errorQueueRepository: ErrorQueueRepository
) : ViewModel() {

    /**
     * Holds the action blocked by age verification, set by a Failure event. The next
     * age-verification emission sends it on eventsFlow and then clears it, so each blocked action
     * is reported once.
     */
    private var pendingEvent: Action? = null

    /**
     * Starts with no products, the dialog closed and CloseAction as the age-verification state
     * until the collector below delivers its first value.
     */
    val state = mutableStateOf(
        PromoProductsState(
            promoProductType = args,
            products = emptyList(),
            ageVerificationState = CloseAction.instance,
            openAddressNotProvidedDialog = false
        )
    )

    /**
     * Created without replay or extra buffer, so a callback emitted while nothing collects
     * eventsFlow is dropped, and emit suspends until current collectors take it.
     */
    private val _sideEffects = MutableSharedFlow<AgeVerificationCallback>()
    val eventsFlow = _sideEffects.asSharedFlow()

    init {
        if (args is RecommendationSource.Ean) {
            val ean = args.ean
            try {
                viewModelScope.launch(Dispatchers.IO) {
                    // Each list the flow emits replaces the stored products, and collectLatest
                    // drops a pending update when a newer list arrives.
                    getRecommendedProductsByEanInteractor(ean)
                        // A failing recommendations flow clears the source instead of crashing.
                        .catch { state.updateOnMain { copy(promoProductType = null) } }
                        .collectLatest { products ->
                            state.updateOnMain { copy(products = products) }
                        }
                }
            } catch (e: Exception) {
                state.update { copy(promoProductType = null) }
            }
        } else if (args != null) {
            viewModelScope.launch {
                loadPromoProducts(args)
            }
        }
        viewModelScope.launch {
            getAgeVerificationState.repository.getState().collectLatest { ageVerificationState ->
                state.value = state.value.copy(ageVerificationState = ageVerificationState)
                // The Boolean tells the receiver whether verification ended in DismissAction: a
                // Failure followed by a DismissAction emission yields
                // AgeVerificationCallback(action, true).
                pendingEvent?.let { _sideEffects.emit(AgeVerificationCallback(it, ageVerificationState is DismissAction)) }
                pendingEvent = null
            }
        }
    }

    // Maps the promo type of the source to the analytics list source, falling back to Other.
    internal fun productListSource(): ProductListSource =
        try {
            // A null args makes the !! throw and a label matching no PromoType name makes valueOf
            // throw; both land in the catch and give UnknownSource.
            when (PromoType.valueOf(args!!.label)) {
                PromoType.PROMOTIONS -> ProductListSource.PromoProductsSource.instance
                PromoType.NEW_PRODUCTS -> ProductListSource.ProductListSourceItem.instance
                PromoType.BESTSELLERS -> ProductListSource.BestsellersSource.instance
                PromoType.RECOMMENDED -> ProductListSource.ProductRecommendationSource.instance
                else -> ProductListSource.UnknownSource.instance
            }
        } catch (e: Exception) {
            ProductListSource.UnknownSource.instance
        }

    /**
     * Idle and Failure are handled before this returns, while add and subtract start new
     * viewModelScope coroutines, so the caller does not wait for the basket.
     */
    fun onTriggerEvent(event: PromoState) {
        when (event) {
            // Closes the address-not-provided dialog.
            PromoState.Idle -> state.value = ClearLoadingStateUpdate(state.value)
            // The blocked action waits for the next verification state (delivered on eventsFlow).
            is PromoState.Failure -> {
                pendingEvent = event.source
                requestAgeVerificationInteractor.resetAgeVerification()
            }
            is PromoState.AddProduct -> viewModelScope.launch { submitProduct(event.ean, event.price, event.title) }
            is PromoState.SubtractProduct -> RemoveFromBasket(event)
        }
    }
}


/**
 * Runs in viewModelScope, so an unfinished removal is cancelled when the ViewModel is cleared.
 */
internal fun BasketViewModel.RemoveFromBasket(event: PromoState.SubtractProduct) {
    viewModelScope.launch {
        RemoveFromBasketCoroutine(event)
    }
}
