/*
 * Loads one product by EAN when created and exposes it as Compose state together with the current
 * age verification action. The init block starts two coroutines. The first fetches the product,
 * logs an analytics event and may reset age verification. The second copies each age verification
 * action into state and emits an event when a retry comes for an age-restricted product. A load
 * failure becomes a short error text in state.
 */
package app.productdetails2

import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.RetryAction
import app.actions.isReset
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.basket.usecase.GetProductDetailsInteractor
import app.exceptions.DeliveryTimeNotFoundException
import app.exceptions.ErrorSetException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProductDetailsViewModel(
		private val ean: String,
		private val getProductDetailsInteractor: GetProductDetailsInteractor,
		private val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
		private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
		private val eventLogger: AnalyticsTracker
) : ViewModel() {

	val state = mutableStateOf(ProductDetailsState())
	/**
	 * With no replay and no buffer, a value emitted while nobody collects is dropped, and
	 * otherwise emit suspends until the collectors take it.
	 */
	private val _eventsChannel = MutableSharedFlow<Any>()

	val events = _eventsChannel.asSharedFlow()

	init {
		viewModelScope.launch {
			try {
				loadProductDetails()
			} catch (e: Exception) {
				// This catches any exception from loading, even one from tracking or the reset
				// after the product was set, so the product is cleared and an error text is shown
				// instead.
				val exceptionText = when (e) {
					is DeliveryTimeNotFoundException -> "No dark store"
					is ErrorSetException -> "WebApiCommunicationException"
					else -> "Unexpected exception"
				}
				state.value = state.value.copy(isLoading = false, product = null, exceptionText = exceptionText)
			}
		}

		viewModelScope.launch {
			getVerificationAgeStateInteractor.repository.getState().collectLatest { ageVerificationState ->
				state.value = state.value.copy(ageVerificationState = ageVerificationState)
				when (ageVerificationState) {
					is RetryAction -> {
						// Tell the UI once a product that needs age verification is shown
						if (state.value.product?.verifyAge == true)
							// The event fires only if the product has loaded by then, and a retry
							// that arrived earlier is not checked again after loading.
							_eventsChannel.emit(Any())
					}
				}
			}
		}
	}

	private suspend fun loadProductDetails() {
		val loadedProductDetail = getProductDetailsInteractor.inventoryRepository.fetchProductDetail(ean)

		state.value = state.value.copy(isLoading = false, product = loadedProductDetail, exceptionText = null)

		state.value.product?.run {
			eventLogger.track(
				AnalyticsEvent.NamedEvent(
					eventName = "product_info_click",
					parameters = mapOf(
						"item_id" to "$id",
						"item_name" to "$title",
						"item_category" to "$mainCategoryId"
					)
				)
			)
		}

		// Only the current age verification state is read here. A product that needs an age check
		// triggers a reset unless that state already counts as reset.
		val ageVerificationState = getVerificationAgeStateInteractor.repository.getState().first()
		if (loadedProductDetail.verifyAge && !ageVerificationState.isReset()) {
			requestAgeVerificationInteractor.resetAgeVerification()
		}
	}
}
