/*
 * Holds the basket screen's state and turns screen events into state changes, repository calls and
 * one-shot signals. Construction starts a set of independent coroutines in viewModelScope, and
 * each is handed this ViewModel so it can read the injected collaborators and write uiState. After
 * that, onEvent is the single entry point for user actions. Simple cases copy uiState directly,
 * while slower work is launched as a coroutine that reports back through uiState or one of the
 * SharedFlow pairs. uiState is replaced as a whole by copy, so a field update keeps earlier
 * changes only if it starts from the latest value.
 */
package app.home

import app.actions.Action
import app.actions.DismissAction
import basket.AddProductToBasket
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import ageverification.interactors.SetAgeVerificationStateInteractor
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.usecase.BasketDisplayItemsUseCase
import app.basket.usecase.BasketFlowProvider
import app.basket.usecase.ReserveInventoryHolder
import app.cydera.CydeRaState
import app.cydera.mapErrorToState
import app.data.BasketItemAdder
import app.data.BasketItemsUseCase
import app.data.BasketPriceUseCase
import app.data.BasketRepositoryHolder
import app.data.BasketStateFlowFactory
import app.data.BasketSummaryUseCase
import app.data.CheckoutFlowFactory
import app.errorqueue.ErrorQueueRepository
import app.session.AccountTypeProvider
import app.state.BasketHolder
import app.state.BasketSnapshot
import app.state.CouponsHolder
import app.state.CouponsStore
import app.stories.infomessages.GetInfoMessagesUseCase
import app.stories.infomessages.ObserveInfoMessagesUseCase
import app.usecase2.CloseOrderUseCase
import app.usecase2.ShipOrderUseCase
import coupons.AttachCouponInteractor
import coupons.CouponRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.analytics3.Outcome
import app.exceptions.ErrorSetException
import payment.interactors.MainPaymentInteractors
import shopping.ClearBasketAlcoholProductsInteractor
import shopping.ClearBasketInteractor
import app.data.GetCurrentBasketInteractor
import app.core.update

/**
 * Exposes every collaborator as an internal property. The helper objects built in init and onEvent
 * receive this ViewModel, which gives code in the same module access to all of them through that
 * one reference.
 */
class BasketViewModel internal constructor(
    internal val localRepository: ClearBasketInteractor,
    internal val activeRepositoryHolder: ClearBasketAlcoholProductsInteractor,
    internal val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    internal val addProductToBasket: AddProductToBasket,
    internal val basketItemAdder: BasketItemAdder,
    internal val basketFlowProvider: BasketFlowProvider,
    internal val basketRepositoryHolder: BasketRepositoryHolder,
    internal val observeInfoMessagesUseCase: ObserveInfoMessagesUseCase,
    internal val getInfoMessagesUseCase: GetInfoMessagesUseCase,
    internal val closeOrderUseCase: CloseOrderUseCase,
    internal val errorQueueRepository: ErrorQueueRepository,
    internal val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    internal val resetAgeVerificationInteractor: ResetAgeVerificationInteractor,
    internal val basketDisplayItemsUseCase: BasketDisplayItemsUseCase,
    internal val setAgeVerificationStateInteractor: SetAgeVerificationStateInteractor,
    internal val basketStateFlowFactory: BasketStateFlowFactory,
    internal val accountTypeProvider: AccountTypeProvider,
    internal val reserveInventoryHolder: ReserveInventoryHolder,
    internal val paymentInteractors: MainPaymentInteractors,
    internal val basketPriceUseCase: BasketPriceUseCase,
    internal val basketSummaryUseCase: BasketSummaryUseCase,
    internal val shipOrderUseCase: ShipOrderUseCase,
    internal val checkoutFlowFactory: CheckoutFlowFactory,
    internal val couponsRepository: CouponRepository,
    internal val couponsStore: CouponsStore,
    internal val itemMomentRepository: AttachCouponInteractor,
    internal val basketSnapshot: BasketSnapshot,
    internal val couponsHolder: CouponsHolder,
    internal val basketHolder: BasketHolder,
    internal val basketItemsUseCase: BasketItemsUseCase,
    internal val analyticsTracker: AnalyticsTracker
) : ViewModel() {
    // Last chosen source. OnSourceSelected sets it, OnCloseBottomSheet overwrites it with
    // Action.Dismiss, and it stays null until one of those events arrives.
    public var action: Action? = null

    // Single Compose-observable screen state. Writers replace it with a modified copy, and Compose
    // recomposes readers when the value changes.
    public val uiState: MutableState<BasketState> = mutableStateOf(BasketState())

    // State for the promotion form, filled from the first error of a failed applyCydeRaPromo.
    public val cydeRaState: MutableState<CydeRaState> = mutableStateOf(CydeRaState())

    // Each MutableSharedFlow here has no replay and no buffer. An emit while nothing collects is
    // dropped, and while collectors exist the emitter suspends until they take it. The paired
    // read-only flow is the view that collectors subscribe to.
    public val pendingEventsChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val pendingEvents: SharedFlow<Any> = pendingEventsChannel.asSharedFlow()

    // ShowBottomSheet signals here with a bare Any() for every step except CancelledStep, while
    // the step itself travels in uiState.bottomSheetContent.
    public val bottomSheetChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val bottomSheetEvents: SharedFlow<Any> = bottomSheetChannel.asSharedFlow()

    public val saveFailureChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val saveFailures: SharedFlow<Any> = saveFailureChannel.asSharedFlow()

    // Signalled when OnAddPromoCode finds no promo code entered, together with setting
    // promoCodeError.
    public val emptyPromoCodeChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val emptyPromoCodeEvents: SharedFlow<Any> = emptyPromoCodeChannel.asSharedFlow()

    public val dismissChannel: SharedFlow<Any> = MutableSharedFlow<Any>().asSharedFlow()

    public val notifyChannel: MutableSharedFlow<Any> = MutableSharedFlow()

    public val notifications: SharedFlow<Any> = notifyChannel.asSharedFlow()

    // Launches thirteen coroutines that run concurrently. Launch order does not fix completion
    // order, so none of them can rely on another having finished. All are cancelled with
    // viewModelScope when the ViewModel is cleared.
    init {
        viewModelScope.launch { LoadFlagLambda(this@BasketViewModel)() }
        viewModelScope.launch { LoadSettingsLambda(this@BasketViewModel)() }
        viewModelScope.launch { LoadCravingsLambda(this@BasketViewModel)() }
        viewModelScope.launch { CollectEntriesJob(this@BasketViewModel)() }
        viewModelScope.launch { BasketStepsUpdater(this@BasketViewModel).update() }
        viewModelScope.launch { LoadDetailsJob(this@BasketViewModel)() }
        viewModelScope.launch { ObserveStateLambda(this@BasketViewModel)() }
        // Unlike its neighbours, this job also receives the launching CoroutineScope, so anything
        // it launches on that scope belongs to this coroutine.
        viewModelScope.launch { CollectListJob(this@BasketViewModel)(this) }
        viewModelScope.launch { LoadAccountAction(this@BasketViewModel)() }
        viewModelScope.launch { CollectRecommendationLambda(this@BasketViewModel)() }
        viewModelScope.launch { CollectStateAction(this@BasketViewModel)() }
        viewModelScope.launch { CollectPreferenceLambda(this@BasketViewModel)() }
        viewModelScope.launch { FetchAndApplyLambda(this@BasketViewModel, false)() }

        // Logs the basket screen views with the current basket total and items.
        viewModelScope.launch {
            // first() takes only the current basket emission and then stops collecting, so the
            // events are logged once per ViewModel rather than on every basket change. A null
            // basket logs a total of 0.0f and an empty item list.
            val basket = getCurrentBasketInteractor.basketRepository.observeBasket().first()
            analyticsTracker.track(AnalyticsEvent.ViewCartEvent(basket?.total ?: 0.0f, basket?.items ?: emptyList()))
            // Both events are built from the same snapshot, so their totals and items match.
            analyticsTracker.track(AnalyticsEvent.ClickBasketScreenEvent(basket?.total ?: 0.0f, basket?.items ?: emptyList()))
        }
    }

    // Replaces the whole state with whatever ResetStateLambda derives from the current one.
    public fun clearPromoMessage() {
        uiState.value = ResetStateLambda(uiState.value)
    }

    // The exception goes to the shared queue rather than into uiState.
    public fun reportError(throwable: Exception) {
        errorQueueRepository.add(throwable)
    }

    // Suspends until the repository call ends, with the loading flag raised for the whole call.
    // The finally block lowers the flag on success, on a handled failure, and on any other
    // exception, which still propagates to the caller.
    public suspend fun applyCydeRaPromo(active: Boolean) {
        setLoading(true)
        try {
            basketHolder.basketRepository.applyCydeRaPromotion(active)
        } catch (e: ErrorSetException) {
            // Only the first error in the set is inspected. A big family card error goes into
            // cydeRaState for the form, and anything else goes to the shared error queue.
            if (e.errors.firstOrNull()?.errorCode == "CydeRaError") {
                // mapErrorToState writes into cydeRaState, using the same first error that was
                // matched above.
                cydeRaState.mapErrorToState(e.errors.firstOrNull())
            } else {
                errorQueueRepository.add(e)
            }
        } finally {
            setLoading(false)
        }
    }

    public fun clearBasketWarning() {
        uiState.value = uiState.value.copy(openClearBasketDialog = false)
    }

    // Only lowers isProgress; the openRemoveFreebieDialog flag set by OnProductRemoved stays as it
    // is.
    public fun clearProgressFlag() {
        uiState.value = uiState.value.copy(isProgress = false)
    }

    // Dispatches one screen event. Cases that only change flags finish synchronously. Cases that
    // call repositories launch in viewModelScope and return at once, so uiState may not show their
    // outcome yet when onEvent returns.
    public fun onEvent(event: CouponEvent) {
        when (event) {
            is CouponEvent.ClearCoupon -> {
                viewModelScope.launch { LoadScreenLambda(this@BasketViewModel)() }
            }
            is CouponEvent.OnBackClicked -> {
                clearBasketWarning()
            }
            is CouponEvent.OnAddMoreProductsClicked -> {
                uiState.value = uiState.value.copy(openClearBasketDialog = true)
            }
            is CouponEvent.OnProductRemoved -> {
                // Two writes in order: the first opens the removal dialog with progress shown, and
                // the second stores the product that OnSubmitClicked later reads back from
                // freebieToRemove.
                uiState.value = uiState.value.copy(isProgress = true, openRemoveFreebieDialog = true)
                uiState.value = uiState.value.copy(freebieToRemove = event.product)
            }
            is CouponEvent.OnCloseClicked -> {
                clearProgressFlag()
            }
            is CouponEvent.AddProductDefaultSource -> {
                viewModelScope.launch { LoadLambda(this@BasketViewModel, event.ean, event.price, event.title, event.addedFrom)(this) }
            }
            is CouponEvent.AddProductWithQuantity -> {
                // The quantity comes from the event and the source is fixed as Outcome.Cancelled,
                // the same source ProductAdded uses.
                viewModelScope.launch {
                    basketItemAdder.addItem(
                        event.ean,
                        event.price,
                        event.title,
                        event.quantity,
                        Outcome.Cancelled
                    )
                }
            }
            is CouponEvent.OnSubmitClicked -> {
                // Read before launching, so the product sent is the one stored by the latest
                // OnProductRemoved, even if state changes before the coroutine runs.
                val item = uiState.value.freebieToRemove
                viewModelScope.launch { SubmitRequestLambda(item, this@BasketViewModel)() }
            }
            is CouponEvent.OnProductClicked -> {
                viewModelScope.launch { SubmitRequestLambda(event.product, this@BasketViewModel)() }
            }
            is CouponEvent.OnSourceSelected -> {
                action = event.source
                // Age verification is reset every time a source is chosen, right after the source
                // is stored.
                resetAgeVerificationInteractor.resetAgeVerification()
            }
            CouponEvent.DismissDialog -> {
                uiState.value = uiState.value.copy(showRemoveAlcoholProductsConfirmationDialog = true, isClearingAlcoholProducts = true)
                viewModelScope.launch { FetchStateLambda(this@BasketViewModel)() }
                val recommendations = uiState.value.cravings
                // Only products that need no age verification stay in the cravings list.
                val list = if (recommendations != null) {
                    // Example: cravings [A with verifyAge true, B with verifyAge false] become
                    // [B]. If every item needs verification, or cravings is null, the result is an
                    // empty list.
                    recommendations.filter { !it.verifyAge }.takeIf { it.isNotEmpty() } ?: emptyList()
                } else {
                    emptyList()
                }
                // Stores a fresh mutable copy, so the saved list is a different object from the
                // one read out of state.
                uiState.value = uiState.value.copy(
                    showRemoveAlcoholProductsConfirmationDialog = false,
                    isClearingAlcoholProducts = false,
                    cravings = list.toMutableList()
                )
            }
            CouponEvent.OnCloseBottomSheet -> {
                action = Action.Dismiss
                // Stores DismissAction.instance in the age verification repository, in step with
                // setting action to Dismiss, before the alcohol dialog flags are lowered.
                setAgeVerificationStateInteractor.repository.setState(DismissAction.instance)
                uiState.value = uiState.value.copy(showRemoveAlcoholProductsConfirmationDialog = false, isClearingAlcoholProducts = false)
            }
            CouponEvent.OnCouponsLoaded -> {
                uiState.value = uiState.value.copy(showRemoveAlcoholProductsConfirmationDialog = true)
            }
            CouponEvent.OnInfoDialogDismissed -> {
                // update applies the receiver lambda to the current value; here it marks the
                // freebie removal warning as already shown.
                uiState.update { copy(freebieRemovalWarningShown = true) }
            }
            CouponEvent.OnPromoCodeDismissed -> {
                // Moves the sheet to CancelledStep without emitting on bottomSheetChannel,
                // matching how ShowBottomSheet treats that step.
                uiState.update { copy(bottomSheetContent = VerificationStep.CancelledStep) }
            }
            is CouponEvent.ShowProductDetails -> {
                viewModelScope.launch { SubmitLambda(this@BasketViewModel, event.ean, event.price, event.title, event.addedFrom)(this) }
            }
            is CouponEvent.ProductAdded -> {
                viewModelScope.launch {
                    basketItemAdder.addItem(
                        event.ean,
                        event.price,
                        event.title,
                        itemSource = Outcome.Cancelled
                    )
                }
                // Runs right after the launch and before addItem finishes, so the counter drops by
                // one whether or not the add succeeds. For example, 3 becomes 2 at once.
                uiState.update { copy(cravingsAdded = uiState.value.cravingsAdded - 1) }
            }
            is CouponEvent.ShowBottomSheet -> {
                uiState.update { copy(bottomSheetContent = event.content) }
                // For CancelledStep only the content is recorded. Every other step also emits on
                // bottomSheetChannel.
                if (event.content == VerificationStep.CancelledStep) {
                    return
                }
                viewModelScope.launch {
                    // Emitting from a launched coroutine keeps onEvent non-suspending. With no
                    // collector the signal is dropped.
                    bottomSheetChannel.emit(Any())
                }
            }
            is CouponEvent.AddProductToBasket -> {
                viewModelScope.launch { LoadPageAction(this@BasketViewModel, event.ean, event.price, event.title, event.addedFrom)() }
            }
            is CouponEvent.ProductAddedFromSource -> {
                viewModelScope.launch {
                    basketItemAdder.addItem(
                        event.ean,
                        event.price,
                        event.title,
                        itemSource = event.sourceInfo
                    )
                }
            }
            is CouponEvent.OnPicodiOptionSelected -> {
                viewModelScope.launch {
                    // Maps the option by ordinal: 1 enables the setting, 2 disables it, and any
                    // other ordinal, including 0, leaves it unchanged.
                    when (event.option.ordinal) {
                        1 -> basketPriceUseCase.repository.setPicodiEnabled(true)
                        2 -> basketPriceUseCase.repository.setPicodiEnabled(false)
                    }
                }
            }
            is CouponEvent.ActivateWelcomeCoupon -> {
                viewModelScope.launch { RemoveItemJob(this@BasketViewModel, event.coupon)() }
            }
            is CouponEvent.OnShowCouponList -> {
                viewModelScope.launch {
                    // Clears the typed code and its error, then re-enters onEvent with
                    // SuccessStep. That takes the ShowBottomSheet path that emits on
                    // bottomSheetChannel.
                    uiState.value = uiState.value.copy(couponToAttach = "", promoCodeError = false)
                    onEvent(CouponEvent.ShowBottomSheet(VerificationStep.SuccessStep))
                }
            }
            is CouponEvent.OnAddPromoCode -> {
                viewModelScope.launch {
                    // With a code entered, the error is cleared and the code goes to SyncItemJob.
                    // With none, a signal goes to emptyPromoCodeChannel and promoCodeError is set.
                    // The code is copied into promoCode first, so the job gets this value even if
                    // the field changes later.
                    if (uiState.value.couponToAttach.length > 0) {
                        uiState.value = uiState.value.copy(promoCodeError = false)
                        val promoCode = uiState.value.couponToAttach
                        // The inner launch on viewModelScope is a sibling of the current
                        // coroutine, not its child, so return@launch ends only the outer coroutine
                        // and leaves the sync running.
                        viewModelScope.launch { SyncItemJob(this@BasketViewModel, promoCode)() }
                        return@launch
                    }
                    emptyPromoCodeChannel.emit(Any())
                    uiState.value = uiState.value.copy(promoCodeError = true)
                }
            }
            is CouponEvent.OnTermsClicked -> {
                viewModelScope.launch { EmitEventLambda(this@BasketViewModel)() }
            }
            is CouponEvent.OnBottomSheetPromoCodeChange -> {
                viewModelScope.launch {
                    // Each text change replaces the stored code and clears any earlier error, so
                    // an error stays visible only until the user edits the field.
                    uiState.value = uiState.value.copy(
                        couponToAttach = event.promoCodeText,
                        promoCodeError = false
                    )
                }
            }
            is CouponEvent.OnAttachCouponFromBasket -> {
                viewModelScope.launch {
                    // Launching again on viewModelScope makes the reload a sibling of the outer
                    // coroutine rather than its child.
                    viewModelScope.launch { ReloadPagesAction(this@BasketViewModel, event.couponId)() }
                }
            }
            is CouponEvent.OnDetachCouponFromBasket -> {
                viewModelScope.launch {
                    setLoading(true)
                    viewModelScope.launch { ReloadWithDelayAction(this@BasketViewModel, event.couponId)() }
                }
            }
            CouponEvent.OnPromoInfoClicked -> {
                // Each click flips isCouponListExpanded, so two clicks restore the original state.
                uiState.value = uiState.value.copy(isCouponListExpanded = !uiState.value.isCouponListExpanded)
            }
            CouponEvent.OnRetryClicked -> {
                // Only hides the toast; no other state field changes here.
                uiState.value = uiState.value.copy(isToastDisplay = false)
            }
            is CouponEvent.ShowAddMoreProductsDialog -> {
                // Ordinal 0: below the big family card minimum, 1: above it, 2: above the basket limit.
                when (event.dialogType.ordinal) {
                    // Each branch opens exactly one of the three dialog flags and closes the other
                    // two. It also stores the missing amount and the basket total at that moment,
                    // or 0.0f when basket is null. Example: ordinal 2 with a missing amount of
                    // 12.5 leaves only the coupon dialog open and records 12.5.
                    0 -> {
                        uiState.value = uiState.value.copy(
                            openAddMoreProductsForDeliveryFeeDialog = true,
                            openAddMoreProductsForFreeDeliveryDialog = false,
                            openAddMoreProductsForCouponDialog = false,
                            missingValueToAddMoreProducts = event.missingAmount,
                            lastBasketValueWhenAddMoreProductsDialogWasShown = uiState.value.basket?.total ?: 0.0f
                        )
                    }
                    1 -> {
                        uiState.value = uiState.value.copy(
                            openAddMoreProductsForDeliveryFeeDialog = false,
                            openAddMoreProductsForFreeDeliveryDialog = true,
                            openAddMoreProductsForCouponDialog = false,
                            missingValueToAddMoreProducts = event.missingAmount,
                            lastBasketValueWhenAddMoreProductsDialogWasShown = uiState.value.basket?.total ?: 0.0f
                        )
                    }
                    2 -> {
                        uiState.value = uiState.value.copy(
                            openAddMoreProductsForDeliveryFeeDialog = false,
                            openAddMoreProductsForFreeDeliveryDialog = false,
                            openAddMoreProductsForCouponDialog = true,
                            missingValueToAddMoreProducts = event.missingAmount,
                            lastBasketValueWhenAddMoreProductsDialogWasShown = uiState.value.basket?.total ?: 0.0f
                        )
                    }
                    else -> return
                }
            }
            CouponEvent.OnAddMoreProductsDismissed -> {
                // Closes all three dialogs but keeps missingValueToAddMoreProducts and the
                // recorded basket total. The next ShowAddMoreProductsDialog overwrites both.
                uiState.value = uiState.value.copy(
                    openAddMoreProductsForDeliveryFeeDialog = false,
                    openAddMoreProductsForFreeDeliveryDialog = false,
                    openAddMoreProductsForCouponDialog = false
                )
            }
            else -> return
        }
    }

    // SetEnabledLambda(loading) yields a function that is applied to the current state, and its
    // result replaces uiState.
    public fun setLoading(loading: Boolean) {
        uiState.value = SetEnabledLambda(loading)(uiState.value)
    }
}
