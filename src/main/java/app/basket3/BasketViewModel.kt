package app.basket3

import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.actions.Dismiss
import app.actions.Idle
import app.actions.ViewEvent
import app.analytics3.ProductListSource
import app.core.updateOnMain
import app.data.BasketItemAdder
import basket.AddProductToBasket
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import product.ui.RecommendationSource
import products.GetProductRecommendationsByEanUseCase
import products.GetProductsByPromoUseCase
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
     * Holds an event waiting on age verification; the next verification state delivers it once,
     * then clears it.
     */
    private var pendingEvent: ViewEvent? = null

    /**
     * Compose state starts empty and idle; the loaders below fill products or clear the source.
     */
    val state = mutableStateOf(
        PromoProductsState(
            source = args,
            products = emptyList(),
            ageVerificationState = Idle,
            openAddressNotProvidedDialog = false
        )
    )

    private val _sideEffects = MutableSharedFlow<Action>()
    val sideEffects = _sideEffects.asSharedFlow()

    init {
        // An EAN source loads recommendations by EAN; any other non-null source loads promo
        // products; a null source loads nothing.
        if (args is RecommendationSource.Ean) {
            val ean = args.ean
            try {
                // collectLatest cancels the previous collection block when a newer product list
                // arrives, so only the newest list is written.
                viewModelScope.launch(Dispatchers.IO) {
                    getRecommendedProductsByEanInteractor(ean)
                        .collectLatest { products ->
                            state.updateOnMain { copy(products = products) }
                        }
                }
            } catch (e: Exception) {
                // Runs only if launch itself throws; errors inside the coroutine do not reach this
                // catch.
                state.updateOnMain { copy(source = null) }
            }
        } else if (args != null) {
            viewModelScope.launch {
                loadPromoProducts(args)
            }
        }
        viewModelScope.launch {
            // Every verification state is written to the UI state, even when no event is pending.
            getAgeVerificationState().collectLatest { ageVerificationState ->
                state.value = state.value.copy(ageVerificationState = ageVerificationState)
                // A Dismiss state tells the callback that verification did not complete for the
                // pending event.
                pendingEvent?.let { _sideEffects.emit(AgeVerificationCallback(it, ageVerificationState is Dismiss)) }
                pendingEvent = null
            }
        }
    }

    // Maps the promo type of the source to the analytics list source, falling back to Other.
    internal fun productListSource(): ProductListSource =
        try {
            // A null args or an unknown type name throws here, and both cases map to Other.
            when (PromoType.valueOf(args!!.type)) {
                PromoType.PROMOTIONS -> ProductListSource.Promotions
                PromoType.NEW_PRODUCTS -> ProductListSource.NewProducts
                PromoType.BESTSELLERS -> ProductListSource.Bestsellers
                PromoType.RECOMMENDED -> ProductListSource.Recommended
                PromoType.OTHER -> ProductListSource.Other
            }
        } catch (e: Exception) {
            ProductListSource.Other
        }
}


internal fun BasketViewModel.RemoveFromBasket(event: BasketEvent.RemoveFromBasket) {
    // Runs in viewModelScope, so removal is cancelled when the view model is cleared.
    viewModelScope.launch {
        RemoveFromBasketCoroutine(event)
    }
}
