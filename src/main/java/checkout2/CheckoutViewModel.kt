/*
 * Holds the checkout screen state and turns user events into state changes, analytics, error
 * reports and order submission. Most handlers read the single uiState and replace it with a copy.
 * The coroutines launched at construction are built from helper classes that receive this view
 * model. They run concurrently in viewModelScope and share the same state and flows. handleEvent
 * is the entry point for screen events, and its order-placing branches go through startPayment. A
 * replayed start trigger is emitted once, after all jobs are launched, and tips syncing is started
 * in init and reset in onCleared.
 */
package checkout2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import location.FetchLocationUseCase as GetCurrentLocationInteractor
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.stories.infomessages.GetInfoMessagesUseCase as GetBasketValueDiscountServiceMessageInteractor
import app.stories.infomessages.ObserveInfoMessagesUseCase as GetDeliveryFeeDiscountServiceMessageInteractor
import app.order.ServerError
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker as EventLogger
import app.userparams.UserParamsStore as UserParamsDataStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import invoice.AddressInfo as InvoiceData
import invoice.isComplete
import app.data.GetCurrentBasketInteractor
import app.data.BasketStateFlowFactory as GetSyneTorOpenInfoInteractor
import app.data.BasketRepositoryHolder as RefreshBasketDataInteractor
import app.data.BasketAddressSyncer as SetCurrentAddressInteractor
import app.courier.CourierRepositoryHolder as GetCourierDeliveryTimeBySyneTorIdInteractor
import app.invoice.InvoiceRepository
import app.core.GooglePayServiceProvider
import app.core.MapLocations
import app.core.isWithinRadius
import app.core.update
import app.usecase2.CancelOrderUseCase as CancelOrderInteractor
import app.usecase2.CancelOrderUseCase as GetCancelOrderStatusInteractor
import app.usecase2.CloseOrderUseCase as GetCurrentOrderInteractor
import payment.interactors.GetOrderPaymentStatusInteractor as GetOrderStatusInteractor
import payment2.PaymentRepositoryHolder as PayForTheOrderInteractor
import checkout.BottomSheetContent
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import checkout.OrderMode
import payment.interactors.GetOrderErrorStatusInteractor
import payment2.PaymentRepositoryWrapper as GetPaymentStatusInteractor
import payment2.PaymentRepositoryCarrier as RestorePaymentEventIfNeededInteractor
import app.basket.usecase.BasketFlowProvider as GetBasketProductDisplayablesInteractor
import app.payment4.OrderStatus
import app.payment4.PaymentSource
import payment.wrapper.PaymentMethodsSyncHolder as SynchronizePaymentMethodsDataInteractor
import payment2.RequestForGooglePayCardTokenInteractor
import app.errorqueue.ErrorQueueRepository
import addresses2.GetAddressByIdInteractor
import addresses2.GetAllAddressesInteractor
import checkout.PaymentAction
import yh.GetAvailableSlotsInteractor
import tips.interactors.TipsInteractors

/**
 * Collaborators are public vals, so anything holding this view model can read them, including the
 * helper classes it passes itself to. showInvoiceOptionOnCheckout is not stored; it only seeds the
 * initial screen state.
 */
class CheckoutViewModel(
    showInvoiceOptionOnCheckout: Boolean,
    val requestForGooglePayCardTokenInteractor: RequestForGooglePayCardTokenInteractor,
    val getPaymentStatusInteractor: GetPaymentStatusInteractor,
    val getOrderStatusInteractor: GetOrderStatusInteractor,
    val getCourierDeliveryTimeBySyneTorIdInteractor: GetCourierDeliveryTimeBySyneTorIdInteractor,
    val payForTheOrderInteractor: PayForTheOrderInteractor,
    val getAllAddressesInteractor: GetAllAddressesInteractor,
    val setCurrentAddressInteractor: SetCurrentAddressInteractor,
    val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    val getCurrentOrderInteractor: GetCurrentOrderInteractor,
    val cancelOrderInteractor: CancelOrderInteractor,
    val getOrderErrorStatusInteractor: GetOrderErrorStatusInteractor,
    val getCancelOrderStatusInteractor: GetCancelOrderStatusInteractor,
    val restorePaymentEventIfNeededInteractor: RestorePaymentEventIfNeededInteractor,
    val tipsInteractors: TipsInteractors,
    val googlePayServiceProvider: GooglePayServiceProvider,
    val errorQueueRepository: ErrorQueueRepository,
    val getAvailableSlotsInteractor: GetAvailableSlotsInteractor,
    val getSyneTorOpenInfoInteractor: GetSyneTorOpenInfoInteractor,
    val getBasketProductDisplayablesInteractor: GetBasketProductDisplayablesInteractor,
    val getDeliveryFeeDiscountServiceMessageInterator: GetDeliveryFeeDiscountServiceMessageInteractor,
    val getBasketValueDiscountServiceMessageInteractor: GetBasketValueDiscountServiceMessageInteractor,
    val synchronizePaymentMethodsDataInteractor: SynchronizePaymentMethodsDataInteractor,
    val refreshBasketDataInteractor: RefreshBasketDataInteractor,
    val eventLogger: EventLogger,
    val getCurrentLocationInteractor: GetCurrentLocationInteractor,
    val getAddressByIdInteractor: GetAddressByIdInteractor,
    val userParamsDataStore: UserParamsDataStore,
    val invoiceRepository: InvoiceRepository,
    val firebaseCrashlytics: FirebaseCrashlytics,
) : ViewModel() {

    // With structuralEqualityPolicy, a write that equals the current value by equals is not
    // treated as a change and does not trigger recomposition. All fields after the first start
    // from the fixed defaults given positionally, so adding a field to CheckoutScreenState means
    // revisiting this argument order.
    val uiState: MutableState<CheckoutScreenState> = mutableStateOf(
        CheckoutScreenState(
            showInvoiceOptionOnCheckout, null, emptyList(), org.joda.time.LocalDate(), emptyList(), null, OrderStatus.NoopEvent,
            null, null, null, false, null, 0, emptyList(), null, false, null, null, false, null, false, null,
            BottomSheetContent.NONE, false, "", false, InvoiceData(), InvoiceData(), false, "", "", false, false,
            true, null, PaymentAction.ORDER_NOW, true, false, false, false,
        ),
        structuralEqualityPolicy(),
    )

    // Start trigger with a replay of one. emitStartTrigger stores true, and a collector that
    // subscribes later still receives that value until ResetStartTrigger clears the replay cache.
    val uiMutActions = MutableSharedFlow<Boolean>(replay = 1)
    val uiSharedActions = uiMutActions.asSharedFlow()
    // This flow has no replay or buffer, so emit suspends until current subscribers take the
    // value, and a value emitted with no subscriber is dropped. The same holds for
    // cardValidEventsFlow, orderCaptureFlow and validationTriggersFlow.
    val orderEventsFlow = MutableSharedFlow<Unit>()
    val orderEventsSharedFlow = orderEventsFlow.asSharedFlow()
    val cardValidEventsFlow = MutableSharedFlow<Unit>()
    val cardValidEventsSharedFlow = cardValidEventsFlow.asSharedFlow()
    val orderCaptureFlow = MutableSharedFlow<Boolean>()
    val orderCaptureSharedFlow = orderCaptureFlow.asSharedFlow()
    val validationTriggersFlow = MutableSharedFlow<Boolean>()
    val validationEventsFlow = validationTriggersFlow.asSharedFlow()

    var pendingMessage: String = ""

    init {
        // Init tips logic
        tipsInteractors.syncTipsOnInitInteractor.tipsRepository.initTipsSync()

        uiState.update { copy(bottomSheetContent = BottomSheetContent.NONE) }

        // Every job below runs concurrently in viewModelScope, so their launch order gives no
        // ordering of their effects on uiState. All of them are cancelled together when the scope
        // is cancelled on clearing.
        viewModelScope.launch { collectFirst() }
        viewModelScope.launch { RefreshOffersCoroutine(this@CheckoutViewModel).run() }
        viewModelScope.launch { PriceLoader(this@CheckoutViewModel).load() }
        viewModelScope.launch { loadDetails() }
        viewModelScope.launch { GooglePayServiceCollector(this@CheckoutViewModel).collect() }
        viewModelScope.launch { ActiveOrderCollector(this@CheckoutViewModel).collect() }
        viewModelScope.launch { ValueCollector(this@CheckoutViewModel).collect() }
        viewModelScope.launch { loadStartTrigger() }
        viewModelScope.launch { AddressLoader(this@CheckoutViewModel).load() }
        // The body only constructs the helper with this view model, so the launched coroutine
        // finishes once the constructor returns; the same applies to the CompanyFlowJob,
        // TaxStatusFlowJob, ContactFlowJob and AddressFlowJob launches.
        viewModelScope.launch { ValidationFlowJob(this@CheckoutViewModel) }
        viewModelScope.launch { CompanyFlowJob(this@CheckoutViewModel) }
        viewModelScope.launch { EventCollector(this@CheckoutViewModel).collect() }
        // The helper is invoked with this launch's CoroutineScope, so any coroutine it starts in
        // that scope is a child of this job.
        viewModelScope.launch { ThresholdStateUpdater(this@CheckoutViewModel)(this) }
        viewModelScope.launch { priceCollector() }
        viewModelScope.launch { ResultCollector2(this@CheckoutViewModel).collect() }
        viewModelScope.launch { ResultCollector(this@CheckoutViewModel).collect() }
        viewModelScope.launch { TaxStatusFlowJob(this@CheckoutViewModel) }
        viewModelScope.launch { ContactFlowJob(this@CheckoutViewModel) }
        viewModelScope.launch { AddressFlowJob(this@CheckoutViewModel) }
        viewModelScope.launch { observeOrderStatus() }

        // Emitted after all launches; because of the replay of one, collectors that subscribe
        // after this emission still receive true.
        emitStartTrigger()
    }

    // Returns true when addLocation lies outside a radius of 1F around the device location, as
    // judged by isWithinRadius. When fetchLocation yields null, MapLocations.ORIGIN is used
    // instead, so the result then depends only on addLocation's distance from that point.
    suspend fun isLocationFar(addLocation: LatLng): Boolean {
        val currentLocationData = getCurrentLocationInteractor.fetchLocation()
        val currentLocationLatLng = currentLocationData?.let { LatLng(it.latitude.toDouble(), it.longitude.toDouble()) } ?: MapLocations.ORIGIN
        return addLocation.isWithinRadius(currentLocationLatLng, 1F).not()
    }

    // The emission is launched because emit is a suspend function and this method is not; the
    // stored true then survives until ResetStartTrigger.
    fun emitStartTrigger() {
        viewModelScope.launch {
            uiMutActions.emit(true)
        }
    }

    // Returns the launched Job so a caller can wait for or cancel the submission. The final true
    // argument is the same for every call made from this class.
    fun startPayment(paymentMethod: PaymentSource?, thresholdBreach: Boolean): Job = viewModelScope.launch {
        SubmitOrderCoroutine(this@CheckoutViewModel, paymentMethod, thresholdBreach, true).run()
    }

    fun logOrderNowClick() {
        viewModelScope.launch {
            // Takes one snapshot of the basket with first. A null basket means nothing is tracked;
            // otherwise two events are sent, both carrying the basket total, and a null items list
            // is sent as empty.
            val basket = getCurrentBasketInteractor.basketRepository.observeBasket().first()
            basket?.let {
                eventLogger.track(
                    AnalyticsEvent.CustomEvent("click_order_valtalia_now", mapOf("basket_total" to it.total)),
                )
                eventLogger.track(
                    AnalyticsEvent.ClickCheckoutScreenEvent(it.total, it.items.orEmpty()),
                )
            }
        }
    }

    // Runs on the caller's thread. Branches that need suspend calls launch into viewModelScope and
    // return at once, so their effects arrive later. Events not listed fall into the empty else
    // branch and are ignored.
    fun handleEvent(event: CheckoutEvent) {
        when (event) {
            is CheckoutEvent.TryCreateOrder -> {
                // The address list and payment method are read once, before branching, so later
                // state changes do not affect this attempt.
                val allAddresses = uiState.value.allAddresses
                val paymentMethod = uiState.value.selectedPaymentMethod
                // Only the synchronous part is guarded, so an error thrown inside the coroutines
                // started by startPayment or the launch below is not caught here. With no
                // addresses, ServerError is thrown and turned by this catch into an error-queue
                // entry and a Crashlytics report, and no order is started.
                try {
                    if (allAddresses.isNotEmpty()) {
                        val selectedPaymentMethod = paymentMethod
                        // withSelectedSlot is checked first and wins if both flags are set. Only
                        // the plain path logs the click; it passes thresholdBreach false, while
                        // the slot path passes true.
                        when {
                            event.withSelectedSlot -> {
                                startPayment(
                                    paymentMethod = selectedPaymentMethod,
                                    thresholdBreach = true,
                                )
                            }
                            event.checkCourierAvailability -> {
                                viewModelScope.launch {
                                    checkCourierAvailability(selectedPaymentMethod)
                                }
                            }
                            else -> {
                                logOrderNowClick()
                                startPayment(
                                    paymentMethod = selectedPaymentMethod,
                                    thresholdBreach = false,
                                )
                            }
                        }
                    } else throw ServerError()
                } catch (exception: Exception) {
                    errorQueueRepository.addError(exception)
                    firebaseCrashlytics.recordException(exception)
                }
            }

            is CheckoutEvent.CheckCourierAvailability -> {
                viewModelScope.launch {
                    // Passes null as the payment method, unlike the TryCreateOrder path, which
                    // passes the selected one.
                    checkCourierAvailability(null)
                }
            }

            is CheckoutEvent.SelectedMethodChanged -> {
                val newMethod = event.method
                // Compares by the value property, so a different object with the same value leaves
                // state untouched. Selecting null sets isAnyPaymentMethodSelected to false.
                if (newMethod?.value != uiState.value.selectedPaymentMethod?.value) {
                    uiState.value = uiState.value.copy(
                        isAnyPaymentMethodSelected = newMethod != null,
                        selectedPaymentMethod = newMethod,
                    )
                }
            }

            is CheckoutEvent.TryOrderWithWaiting -> {
                logOrderNowClick()
                startPayment(uiState.value.selectedPaymentMethod, false)
            }

            is CheckoutEvent.TryOrderWithSlot -> {
                // Passes no payment method and thresholdBreach true, the same arguments as the
                // withSelectedSlot path except for the method.
                startPayment(null, true)
            }

            is CheckoutEvent.SelectSlot -> {
                uiState.value = uiState.value.copy(selectedSlot = event.slot)
            }

            is CheckoutEvent.Cancel -> {
                // Called directly on the caller's thread, without a coroutine.
                cancelOrderInteractor.orderRepository.cancelActiveOrder()
            }

            is CheckoutEvent.ShowBottomSheet -> {
                // wasSaveClicked is reset each time a sheet opens. The Unit sent on
                // orderEventsFlow reaches only the subscribers present at emission time.
                uiState.update { copy(bottomSheetContent = event.content, wasSaveClicked = false) }
                viewModelScope.launch {
                    orderEventsFlow.emit(Unit)
                }
            }

            is CheckoutEvent.Confirm -> {
                viewModelScope.launch {
                    // A null invoice makes isInvoiceComplete null, which the check below treats
                    // the same as incomplete.
                    val invoiceData = invoiceRepository.observeInvoiceData().first()
                    val isInvoiceComplete = invoiceData?.isComplete()
                    // Card-validation subscribers are signalled first and given 300 ms before the
                    // sheet closes; the screen state is not changed during that wait.
                    cardValidEventsFlow.emit(Unit)
                    delay(300L)
                    // Incomplete invoice data turns the invoice option off again
                    if (isInvoiceComplete != true) {
                        uiState.update {
                            copy(
                                bottomSheetContent = BottomSheetContent.NONE,
                                invoiceDelivery = false,
                                wasSaveClicked = true,
                            )
                        }
                    } else {
                        // With complete data the sheet closes, invoiceDelivery keeps its value and
                        // wasSaveClicked is cleared.
                        uiState.update {
                            copy(
                                bottomSheetContent = BottomSheetContent.NONE,
                                wasSaveClicked = false,
                            )
                        }
                    }
                }
            }

            is CheckoutEvent.SetPaymentChooserAction -> {
                uiState.value = uiState.value.copy(paymentChooserActions = event.actions)
            }

            is CheckoutEvent.SelectDayForSlots -> {
                // The day is stored before filtering because filterMatchingItems reads
                // slotSelectedDay from uiState.
                uiState.value = uiState.value.copy(slotSelectedDay = event.date)
                filterMatchingItems()
            }

            is CheckoutEvent.OnDeliveryInstructionChanged -> {
                uiState.update { copy(deliveryInstructions = event.text) }
            }

            is CheckoutEvent.OnSilentDeliveryChange -> {
                uiState.update { copy(silentDelivery = event.isSilent) }
            }

            is CheckoutEvent.OnSelectAddress -> {
                val addressId = event.addressId
                // Two independent coroutines, so selecting the address and refreshing the delivery
                // time run with no ordering between them.
                viewModelScope.launch { selectAddress(addressId) }
                viewModelScope.launch { refreshDeliveryTime(event.addressId) }
            }

            is CheckoutEvent.ShowDialog -> {
                uiState.update { copy(showCancelOrderDialog = true) }
            }

            is CheckoutEvent.HideDialog -> {
                uiState.update { copy(showCancelOrderDialog = false) }
            }

            is CheckoutEvent.HideAlert -> {
                uiState.update { copy(showNeedWaitDialog = false) }
            }

            is CheckoutEvent.HandleException -> {
                errorQueueRepository.addError(event.exception)
                firebaseCrashlytics.recordException(event.exception)
            }

            is CheckoutEvent.ResetStartTrigger -> {
                // Clears the stored true so a collector that subscribes later no longer receives
                // the start trigger; emitStartTrigger sets it again.
                uiMutActions.resetReplayCache()
            }

            is CheckoutEvent.HideError -> {
                uiState.update { copy(isErrorVisible = false) }
            }

            is CheckoutEvent.OnInvoiceSelected -> {
                uiState.update { copy(invoiceDelivery = event.isSelected) }
                // Selecting copies correctInvoice into draftInvoice so editing starts from it;
                // deselecting leaves the draft unchanged.
                if (event.isSelected) {
                    uiState.update { copy(draftInvoice = uiState.value.correctInvoice) }
                }
            }

            is CheckoutEvent.InvoiceEditCancelled -> {
                // Discards draft edits by restoring the draft from correctInvoice.
                uiState.update { copy(draftInvoice = uiState.value.correctInvoice) }
            }

            else -> {}
        }
    }

    // Rebuilds slotOfSelectedDay from slots by comparing each slot's date, reduced to a local
    // date, with slotSelectedDay. A slot with a null date gives a null day, so it matches only
    // when slotSelectedDay is null. For example, with three slots of which two fall on the
    // selected day, the result holds those two in their original order.
    fun filterMatchingItems() {
        val slots = uiState.value.slots.filter { slot ->
            val start = slot.date
            val day = if (start != null) start.toLocalDate() else null
            day == uiState.value.slotSelectedDay
        }

        uiState.value = uiState.value.copy(
            slotOfSelectedDay = slots,
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with initTipsSync in init, so the tips state does not outlive this view model.
        tipsInteractors.resetTipsInteractor.tipsRepository.resetTips()
    }

    // Bodies of the jobs launched in init and of the event handlers, held by the collector
    // classes of this package.
    suspend fun collectFirst() = CouponSummaryCoroutine(this).run()

    // The helper receives viewModelScope rather than the caller's scope, so work it launches there
    // is tied to the view model, not to the calling job.
    suspend fun loadDetails() = PagesLoadCoroutine(this)(viewModelScope)

    suspend fun loadStartTrigger() = ScreenLoader(this)()

    suspend fun priceCollector() = LocationCollector(this)(viewModelScope)

    suspend fun observeOrderStatus() = DelayedRefreshCoroutine(this).run()

    // paymentMethod is null when triggered by CheckCourierAvailability, and it is the selected
    // method when triggered from TryCreateOrder.
    suspend fun checkCourierAvailability(paymentMethod: PaymentSource?) = TipCheckCollector(this, paymentMethod)()

    suspend fun selectAddress(addressId: Long) = DelayedSignalCollector(this, addressId)()

    // Runs alongside selectAddress for the same addressId; OnSelectAddress launches each one
    // separately.
    suspend fun refreshDeliveryTime(addressId: Long) = DetailsLoader(this, addressId).load()
}
