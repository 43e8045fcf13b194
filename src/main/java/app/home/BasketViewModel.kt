package app.home

import account.GetAccountTypeInteractor
import app.actions.Action
import app.actions.DismissAction
import address.AddProductToBasketWithSafetyAddressCheckInteractor
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.RequestAgeVerificationInteractor
import ageverification.interactors.SetAgeVerificationStateInteractor
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cydera.CydeRaState
import app.cydera.CydeRaValidator
import coupons.ActivateCouponInteractor
import coupons.AttachCouponInteractor
import coupons.DetachCouponInteractor
import coupons.GetCouponsInteractor
import app.errorqueue.ErrorQueueRepository
import welteno.SaveCydeRaNumberInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import messages.GetBasketValueDiscountServiceMessageInteractor
import messages.GetDeliveryFeeDiscountServiceMessageInteractor
import model.RemoveSource
import app.exceptions.ErrorSetException
import orders.GetActiveOrderFinishedCallbackInteractor
import orders.GetCurrentOrderInteractor
import payment.PaymentInteractors
import products.GetBasketProductDisplayablesInteractor
import products.GetDeliveryFeesInteractor
import products.GetLastCravingProductsInteractor
import products.GetRecommendedProductsInteractor
import shopping.ClearBasketAlcoholProductsInteractor
import shopping.ClearBasketInteractor
import app.data.GetCurrentBasketInteractor
import shopping.GetDarkStoreOpenInfoInteractor
import shopping.GetDeliveryEstimatedTimeInteractor
import shopping.GetIsPicodiEnabledInteractor
import shopping.ManageBigFamilyCardPromoInteractor
import shopping.RemoveFromBasketInteractor
import shopping.SetIsPicodiEnabledInteractor
import app.core.update

public class BasketViewModel(
    public val clearBasketInteractor: ClearBasketInteractor,
    public val clearBasketAlcoholProductsInteractor: ClearBasketAlcoholProductsInteractor,
    public val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    public val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasketWithSafetyAddressCheckInteractor,
    public val removeFromBasketInteractor: RemoveFromBasketInteractor,
    public val getBasketProductDisplayablesInteractor: GetBasketProductDisplayablesInteractor,
    public val getDeliveryFeesInteractor: GetDeliveryFeesInteractor,
    public val getDeliveryFeeDiscountServiceMessageInterator: GetDeliveryFeeDiscountServiceMessageInteractor,
    public val getBasketValueDiscountServiceMessageInteractor: GetBasketValueDiscountServiceMessageInteractor,
    public val getCurrentOrderInteractor: GetCurrentOrderInteractor,
    public val errorQueueRepository: ErrorQueueRepository,
    public val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    public val requestAgeVerificationInteractor: RequestAgeVerificationInteractor,
    public val getLastCravingProducts: GetLastCravingProductsInteractor,
    public val setAgeVerificationStateInteractor: SetAgeVerificationStateInteractor,
    public val getSyneTorOpenInfoInteractor: GetDarkStoreOpenInfoInteractor,
    public val getAccountTypeInteractor: GetAccountTypeInteractor,
    public val getRecommendedProductsInteractor: GetRecommendedProductsInteractor,
    public val paymentInteractors: PaymentInteractors,
    public val setIsPicodiEnabledInteractor: SetIsPicodiEnabledInteractor,
    public val getIsPicodiEnabledInteractor: GetIsPicodiEnabledInteractor,
    public val getActiveOrderFinishedCallbackInteractor: GetActiveOrderFinishedCallbackInteractor,
    public val getDeliveryEstimatedTimeInteractor: GetDeliveryEstimatedTimeInteractor,
    public val activateCouponInteractor: ActivateCouponInteractor,
    public val getCouponsInteractor: GetCouponsInteractor,
    public val attachCouponInteractor: AttachCouponInteractor,
    public val detachCouponInteractor: DetachCouponInteractor,
    public val activateCouponInteractorUseCase: ActivateCouponInteractor,
    public val saveCydeRaNumberInteractor: SaveCydeRaNumberInteractor,
    public val manageCydeRaPromoInteractor: ManageBigFamilyCardPromoInteractor,
    public val eventLogger: AnalyticsTracker
) : ViewModel() {
    // This holds the last action source set by RequestAgeVerification, or Dismiss after the bottom
    // sheet is closed. It is null until then.
    public var action: Action? = null

    public val uiState: MutableState<BasketState> = mutableStateOf(BasketState())

    public val cydeRaState: MutableState<CydeRaState> = mutableStateOf(CydeRaState())

    // None of these flows replay, so an event emitted while the screen is not collecting is lost
    // rather than delivered later.
    public val pendingEventsChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val pendingEvents: SharedFlow<Any> = pendingEventsChannel.asSharedFlow()

    public val bottomSheetChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val bottomSheetEvents: SharedFlow<Any> = bottomSheetChannel.asSharedFlow()

    public val saveFailureChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val saveFailures: SharedFlow<Any> = saveFailureChannel.asSharedFlow()

    public val emptyPromoCodeChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val emptyPromoCodeEvents: SharedFlow<Any> = emptyPromoCodeChannel.asSharedFlow()

    public val dismissChannel: SharedFlow<Any> = MutableSharedFlow<Any>().asSharedFlow()

    public val notifyChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val notifications: SharedFlow<Any> = notifyChannel.asSharedFlow()

    init {
        // These coroutines start in this order but run concurrently, so none of them can rely on
        // another having finished.
        viewModelScope.launch(block = LoadFlagLambda(this, null))
        viewModelScope.launch(block = LoadSettingsLambda(this, null))
        viewModelScope.launch(block = LoadCravingsLambda(this, null))
        viewModelScope.launch(block = CollectCouponState(this, null))
        viewModelScope.launch(block = CollectEntriesJob(this, null))
        viewModelScope.launch(block = BasketStepsUpdater(this, null))
        viewModelScope.launch(block = LoadDetailsJob(this, null))
        viewModelScope.launch(block = ObserveStateLambda(this, null))
        viewModelScope.launch(block = CollectListJob(this, null))
        viewModelScope.launch(block = LoadAccountAction(this, null))
        viewModelScope.launch(block = CollectRecommendationLambda(this, null))
        viewModelScope.launch(block = CollectStateAction(this, null))
        viewModelScope.launch(block = CollectPreferenceLambda(this, null))
        // FetchAndApplyLambda is started here with false, unlike the other loaders.
        viewModelScope.launch(block = FetchAndApplyLambda(this, false, null))

        // Logs the basket screen views with the current basket total and items.
        viewModelScope.launch {
            // first() takes a single snapshot of the basket, so these events are logged once per
            // view model, not on every basket change. A null basket is logged with a total of 0
            // and no items.
            val basket = getCurrentBasketInteractor.repository.observeBasket().first()
            eventLogger.log(AnalyticsEvent.ViewCartEvent(basket?.total ?: 0.0f, basket?.items ?: emptyList()))
            eventLogger.log(AnalyticsEvent.ClickBasketScreenEvent(basket?.total ?: 0.0f, basket?.items ?: emptyList()))
        }
    }

    public fun clearPromoMessage() {
        update(uiState, ResetStateLambda)
    }

    // Errors are only queued here. Showing them is left to whoever reads the queue.
    public fun reportError(throwable: Exception) {
        errorQueueRepository.add(throwable)
    }

    // The loading flag is raised before the repository call and lowered in finally. This way it is
    // reset on success, on ErrorSetException, and when any other exception escapes to the caller.
    public suspend fun applyCydeRaPromo(active: Boolean) {
        setLoading(true)
        try {
            manageCydeRaPromoInteractor.repository.setCydeRaPromoActive(active)
        } catch (e: ErrorSetException) {
            // Only the first error in the set is inspected. A big family card error goes into
            // cydeRaState for the form, and anything else goes to the shared error queue.
            if (e.errors.firstOrNull()?.errorCode == "CydeRaError") {
                CydeRaValidator.mapErrorToState(cydeRaState, e.errors.firstOrNull())
            } else {
                errorQueueRepository.add(e)
            }
        } finally {
            setLoading(false)
        }
    }

    public fun clearBasketWarning() {
        uiState.value = uiState.value.copy(isBasketWarningVisible = false)
    }

    public fun clearProgressFlag() {
        uiState.value = uiState.value.copy(isProgressVisible = false)
    }

    public fun onEvent(event: CouponEvent) {
        when (event) {
            is CouponEvent.ClearCoupon -> {
                // Clearing a coupon reloads through LoadScreenLambda rather than editing uiState
                // here.
                viewModelScope.launch(block = LoadScreenLambda(this, null))
            }
            is CouponEvent.OnBackClicked -> {
                clearBasketWarning()
            }
            is CouponEvent.OnAddMoreProductsClicked -> {
                uiState.value = uiState.value.copy(isBasketWarningVisible = true)
            }
            is CouponEvent.OnProductRemoved -> {
                // Opening the remove dialog also shows progress, and the product to remove is
                // stored next. OnCloseClicked clears only the progress flag.
                uiState.value = uiState.value.copy(isProgressVisible = true, isRemoveDialogVisible = true)
                uiState.value = uiState.value.copy(freebieToRemove = event.product)
            }
            is CouponEvent.OnCloseClicked -> {
                clearProgressFlag()
            }
            is CouponEvent.AddProductDefaultSource -> {
                viewModelScope.launch(
                    block = LoadLambda(this, event.ean, event.price, event.title, event.addedFrom, null)
                )
            }
            is CouponEvent.RemoveProductWithQuantity -> {
                viewModelScope.launch {
                    removeFromBasketInteractor.invoke(
                        event.ean,
                        event.price,
                        event.title,
                        event.quantity,
                        RemoveSource.QuantityChange
                    )
                }
            }
            is CouponEvent.OnSubmitClicked -> {
                // The product is read from state before launching, so a later change to
                // freebieToRemove does not affect this submission.
                val item = uiState.value.freebieToRemove
                viewModelScope.launch(block = SubmitRequestLambda(item, this, null))
            }
            is CouponEvent.SubmitProduct -> {
                viewModelScope.launch(block = SubmitRequestLambda(event.product, this, null))
            }
            is CouponEvent.RequestAgeVerification -> {
                // The source is stored before the request, so it is already in place for whatever
                // handles the age verification result.
                action = event.source
                requestAgeVerificationInteractor.invoke()
            }
            CouponEvent.DismissDialog -> {
                uiState.value = uiState.value.copy(isAgeVerificationVisible = true, isAgeVerificationDeclined = true)
                viewModelScope.launch(block = FetchStateLambda(this, null))
                // The cravings are read after the flags above are set. The launched
                // FetchStateLambda runs later, not before this filtering.
                val recommendations = uiState.value.cravings
                // Only products that need no age verification stay in the cravings list.
                val list = if (recommendations != null) {
                    // When every craving needs age verification, takeIf yields null and the list
                    // becomes empty. A null cravings list also ends up empty, so cravings is never
                    // left null here.
                    recommendations.filter { !it.verifyAge }.takeIf { it.isNotEmpty() } ?: emptyList()
                } else {
                    emptyList()
                }
                // The age verification flags set above are cleared again within the same call.
                // Only the launched FetchStateLambda can observe the interim true values.
                uiState.value = uiState.value.copy(
                    isAgeVerificationVisible = false,
                    isAgeVerificationDeclined = false,
                    cravings = list
                )
            }
            CouponEvent.OnCloseBottomSheet -> {
                // Closing the sheet records the dismissal both in action and in the age
                // verification repository, then hides the verification UI.
                action = Action.Dismiss
                setAgeVerificationStateInteractor.repository.setState(DismissAction)
                uiState.value = uiState.value.copy(isAgeVerificationVisible = false, isAgeVerificationDeclined = false)
            }
            CouponEvent.OnCouponsLoaded -> {
                uiState.value = uiState.value.copy(isAgeVerificationVisible = true)
            }
            CouponEvent.OnInfoDialogDismissed -> {
                update(uiState) { copy(isInfoDialogDismissed = true) }
            }
            CouponEvent.OnAddMoreProductsDismissed -> {
                update(uiState) { copy(bottomSheet = BottomSheet.Hidden) }
            }
            is CouponEvent.ShowProductDetails -> {
                viewModelScope.launch(
                    block = SubmitLambda(this, event.ean, event.price, event.title, event.addedFrom, null)
                )
            }
            is CouponEvent.RemoveProductAndDecrementCount -> {
                viewModelScope.launch {
                    // Removal by decrement omits a quantity, unlike the quantity change branch,
                    // which passes event.quantity.
                    removeFromBasketInteractor.invoke(
                        event.ean,
                        event.price,
                        event.title,
                        reason = RemoveSource.Decrement
                    )
                }
                // The count drops at once, without waiting for the launched removal to finish, so
                // the UI reflects the decrement even if the removal is still running or later
                // fails.
                update(uiState) { copy(productCount = uiState.value.productCount - 1) }
            }
            is CouponEvent.ShowBottomSheet -> {
                // The sheet state is stored even for Hidden. Only visible sheets also emit a
                // bottomSheetChannel event.
                update(uiState) { copy(bottomSheet = event.sheet) }
                if (event.sheet == BottomSheet.Hidden) {
                    return
                }
                viewModelScope.launch {
                    // MutableSharedFlow() has no replay or buffer. With no collector, the emission
                    // is dropped. With collectors, emit suspends until they receive it, which is
                    // why it runs in a coroutine.
                    bottomSheetChannel.emit(Any())
                }
            }
            is CouponEvent.AddProductToBasket -> {
                viewModelScope.launch(
                    block = LoadPageAction(this, event.ean, event.price, event.title, event.addedFrom, null)
                )
            }
            is CouponEvent.RemoveProduct -> {
                viewModelScope.launch {
                    removeFromBasketInteractor.invoke(
                        event.ean,
                        event.price,
                        event.title,
                        reason = RemoveSource.Direct
                    )
                }
            }
            is CouponEvent.PicodiStateChanged -> {
                viewModelScope.launch {
                    // Ordinal 1 enables Picodi and ordinal 2 disables it. Any other state leaves
                    // the stored setting unchanged.
                    when (event.state.ordinal) {
                        1 -> setIsPicodiEnabledInteractor.repository.setPicodiEnabled(true)
                        2 -> setIsPicodiEnabledInteractor.repository.setPicodiEnabled(false)
                    }
                }
            }
            is CouponEvent.ActivateWelcomeCoupon -> {
                viewModelScope.launch(block = RemoveItemJob(this, event.coupon, null))
            }
            is CouponEvent.OnShowCouponList -> {
                viewModelScope.launch {
                    // The previous input and error are cleared before the sheet opens, so the
                    // promo code sheet always starts empty.
                    uiState.value = uiState.value.copy(bottomSheetPromoCode = "", promoCodeError = false)
                    onEvent(CouponEvent.ShowBottomSheet(BottomSheet.PromoCode))
                }
            }
            is CouponEvent.OnAddPromoCode -> {
                viewModelScope.launch {
                    // A non-empty code clears the error and is synced in a separate coroutine. An
                    // empty code emits an event and flags promoCodeError instead.
                    if (uiState.value.bottomSheetPromoCode.length > 0) {
                        uiState.value = uiState.value.copy(promoCodeError = false)
                        val promoCode = uiState.value.bottomSheetPromoCode
                        viewModelScope.launch(block = SyncItemJob(this@BasketViewModel, promoCode, null))
                        // Returning here keeps a non-empty code from also reaching the empty-code
                        // branch below.
                        return@launch
                    }
                    emptyPromoCodeChannel.emit(Any())
                    uiState.value = uiState.value.copy(promoCodeError = true)
                }
            }
            is CouponEvent.OnTermsClicked -> {
                viewModelScope.launch(block = EmitDismissAction(this, null))
            }
            is CouponEvent.OnBottomSheetPromoCodeChange -> {
                viewModelScope.launch {
                    uiState.value = uiState.value.copy(
                        bottomSheetPromoCode = event.promoCodeText,
                        promoCodeError = false
                    )
                }
            }
            is CouponEvent.OnDetachCouponFromBasket -> {
                viewModelScope.launch {
                    // The detach runs in a coroutine launched from inside another one, so the
                    // outer coroutine finishes without waiting for it.
                    viewModelScope.launch(block = ReloadPagesAction(this@BasketViewModel, event.couponId, null))
                }
            }
            is CouponEvent.OnAttachCouponFromSheet -> {
                // Loading is raised before the attach runs in its own coroutine. This method does
                // not lower it again.
                viewModelScope.launch {
                    setLoading(true)
                    viewModelScope.launch(block = ReloadWithDelayAction(this@BasketViewModel, event.couponId, null))
                }
            }
            CouponEvent.ToggleCouponList -> {
                uiState.value = uiState.value.copy(isCouponListExpanded = !uiState.value.isCouponListExpanded)
            }
            CouponEvent.OnRetryClicked -> {
                uiState.value = uiState.value.copy(isRetryVisible = false)
            }
            is CouponEvent.ShowAddMoreProductsDialog -> {
                // Ordinal 0: below the big family card minimum, 1: above it, 2: above the basket limit.
                when (event.dialogType.ordinal) {
                    // Exactly one of the three dialog flags is set per type. missingAmount is
                    // passed through, and basketTotal falls back to 0 when there is no basket. Any
                    // other ordinal leaves the state unchanged.
                    0 -> {
                        uiState.value = uiState.value.copy(
                            showBelowCydeRaMinimum = true,
                            showAboveCydeRaMinimum = false,
                            showAboveBasketLimit = false,
                            missingAmount = event.missingAmount,
                            basketTotal = uiState.value.basket?.total ?: 0.0f
                        )
                    }
                    1 -> {
                        uiState.value = uiState.value.copy(
                            showBelowCydeRaMinimum = false,
                            showAboveCydeRaMinimum = true,
                            showAboveBasketLimit = false,
                            missingAmount = event.missingAmount,
                            basketTotal = uiState.value.basket?.total ?: 0.0f
                        )
                    }
                    2 -> {
                        uiState.value = uiState.value.copy(
                            showBelowCydeRaMinimum = false,
                            showAboveCydeRaMinimum = false,
                            showAboveBasketLimit = true,
                            missingAmount = event.missingAmount,
                            basketTotal = uiState.value.basket?.total ?: 0.0f
                        )
                    }
                    else -> return
                }
            }
            CouponEvent.DismissAddMoreProductsDialog -> {
                // Only the three flags are cleared. missingAmount and basketTotal keep their last
                // values until the next dialog overwrites them.
                uiState.value = uiState.value.copy(
                    showBelowCydeRaMinimum = false,
                    showAboveCydeRaMinimum = false,
                    showAboveBasketLimit = false
                )
            }
            else -> return
        }
    }

    // All loading changes go through SetEnabledLambda, so callers never write the flag into
    // uiState directly.
    public fun setLoading(loading: Boolean) {
        update(uiState, SetEnabledLambda(loading))
    }
}
