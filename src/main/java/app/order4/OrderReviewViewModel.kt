/*
 * Holds the state of an order's review screen: two Compose states (screenState for the screen,
 * bannerState for the feedback and tip sheet) and replaying shared flows for the rate-app trigger,
 * retry and loading. The constructor launches collectors in viewModelScope that copy tips,
 * age-verification state and queued errors into these states, and that open the rate-app dialog
 * whenever true reaches actionFlow. The screen sends TipSource values to onTriggerTipsEvent and
 * OrderEvent values to handleEvent, and both rewrite the states with copy. Events that handleEvent
 * does not match fall through to handleFeedbackEvent. Sending feedback raises isSubmitting, may
 * pay a tip first, posts the rating and then emits true on actionChannel.
 */
package app.order4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.GooglePayServiceProvider
import app.core.update
import app.courier.CourierRepositoryHolder
import app.payment4.PaymentSource
import app.photo.OrderPhotoInteractors
import app.stories.infomessages.GetInfoMessagesUseCase
import app.stories.infomessages.ObserveInfoMessagesUseCase
import app.usecase2.OrderSyncUseCase
import app.usecase2.ReopenOrderUseCase
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import order.Order
import payment.interactors.OrderDetailsPaymentInteractors
import tips.interactors.TipsInteractors
import app.errorqueue.ErrorQueueRepository
import app.order.MissingOrderIdsError
import checkout.BottomSheetContent
import app.model.TipSource

/**
 * Clears only the chosen negative feedback and keeps ratings, comment and tips; it is applied when
 * the three ratings sum to 15.
 */
private object ResetOrderStateAction : (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(state: FeedbackBottomSheetState): FeedbackBottomSheetState =
        state.copy(
            selectedNegativeFeedback = null
        )
}

/**
 * Used on back, it sets only showOtherTipDialog to false; every other sheet field keeps its value.
 */
private object ResetAllStateAction : (FeedbackBottomSheetState) -> FeedbackBottomSheetState {
    override fun invoke(state: FeedbackBottomSheetState): FeedbackBottomSheetState =
        state.copy(
            showOtherTipDialog = false
        )
}

/**
 * Switches the bottom sheet to feedback content; handleFeedbackEvent pairs this with emitting true
 * on loadingChannel.
 */
private object ShowFeedbackScreenAction : (OrderDetailsState) -> OrderDetailsState {
    override fun invoke(state: OrderDetailsState): OrderDetailsState =
        state.copy(bottomSheetContent = BottomSheetContent.FEEDBACK)
}

/**
 * Switches the bottom sheet to the delivery promo conditions; ConfirmPayment pairs this with
 * emitting true on loadingChannel.
 */
private object ShowDeliveryPromoConditionsAction : (OrderDetailsState) -> OrderDetailsState {
    override fun invoke(state: OrderDetailsState): OrderDetailsState =
        state.copy(bottomSheetContent = BottomSheetContent.DELIVERY_PROMO_CONDITIONS)
}

/**
 * orderId may be null, and then sending feedback and waiting for completion do nothing.
 * awaitOrderCompletion is a plain parameter that only init reads.
 */
internal class OrderReviewViewModel(
    internal val orderId: Long?,
    awaitOrderCompletion: Boolean,
    internal val getOrderDetailsInteractor: ReopenOrderUseCase,
    internal val tipsInteractors: TipsInteractors,
    internal val googlePayServiceProvider: GooglePayServiceProvider,
    internal val paymentInteractors: OrderDetailsPaymentInteractors,
    internal val photoInteractors: OrderPhotoInteractors,
    internal val sendFeedbackInteractor: OrderSyncUseCase,
    internal val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    internal val getDeliveryFeeDiscountServiceMessageInterator: ObserveInfoMessagesUseCase,
    internal val getBasketValueDiscountServiceMessageInteractor: GetInfoMessagesUseCase,
    internal val errorQueueRepository: ErrorQueueRepository,
    internal val callToCourierInteractor: CourierRepositoryHolder,
    private val firebaseCrashlytics: FirebaseCrashlytics

) : ViewModel() {
    /**
     * Holds the job started by the latest sendFeedback; it is cancelled before a new one starts,
     * so at most one runs from that path.
     */
    private var orderActionJob: Job? = null
    /**
     * Last known order, null until set; CallToCourier reads the courier and customer ids from it.
     */
    internal val orderSummaryState = MutableStateFlow<Order?>(null)
    /**
     * These three flags feed updateSubmitState; in this class only sendFeedback writes
     * isSubmitting, which is true while its coroutine runs.
     */
    internal var isOrderLoaded = false
    internal var isPaymentReady = false
    internal var isSubmitting = false

    /**
     * With replay = 1 only the last value is kept. A false from RateFlowToFalse replaces a stored
     * true, so a later collector is not sent the old true.
     */
    internal val actionChannel = MutableSharedFlow<Boolean>(replay = 1)
    val actionFlow = actionChannel.asSharedFlow()
    /**
     * Replays its last Unit to new collectors; Refresh empties that cache.
     */
    internal val retryChannel = MutableSharedFlow<Unit>(replay = 1)
    val retryFlow = retryChannel.asSharedFlow()
    /**
     * The replayed value is true after ShowBottomSheet or ConfirmPayment and false after
     * HideBottomSheet, Dismiss or Close.
     */
    internal val loadingChannel = MutableSharedFlow<Boolean>(replay = 1)
    val loadingFlow = loadingChannel.asSharedFlow()


    /**
     * Each change replaces the whole value with a modified copy, which is what triggers Compose
     * recomposition.
     */
    val screenState: MutableState<OrderDetailsState> = mutableStateOf(OrderDetailsState())
    val bannerState: MutableState<FeedbackBottomSheetState> = mutableStateOf(FeedbackBottomSheetState())

    /**
     * Tip sync runs synchronously first. Every other step runs in its own viewModelScope
     * coroutine, so all of them stop when the view model is cleared.
     */
    init {
        tipsInteractors.syncTipsOnInitInteractor()
        viewModelScope.launch {
            OrderPollLambda(this@OrderReviewViewModel)()
        }
        viewModelScope.launch { CollectOrdersLambda(this@OrderReviewViewModel)() }

        viewModelScope.launch {
            tipsInteractors.getTipsInteractor().collect { tips ->
                bannerState.update { it.copy(tips = tips) }
            }
        }

        viewModelScope.launch {
            FetchPaymentMethodsLambda(this@OrderReviewViewModel)()
        }

        viewModelScope.launch {
            GooglePayServiceObserver(this@OrderReviewViewModel)()
        }

        viewModelScope.launch { LoadNamesLambda(this@OrderReviewViewModel)() }

        viewModelScope.launch {
            getVerificationAgeStateInteractor.repository.getState().collect { ageVerificationState ->
                screenState.update { it.copy(ageVerificationState = ageVerificationState) }
            }
        }

        viewModelScope.launch {
            errorQueueRepository.getErrorState().collect { error ->
                screenState.update { it.copy(error = error) }
            }
        }

        viewModelScope.launch {
            // Only true values open the rate-app dialog; false values emitted by RateFlowToFalse
            // pass by without effect.
            actionFlow.filter { it }
                .collect {
                    screenState.update { state -> state.copy(openRateAppDialog = true) }
                }
        }

        // Waiting needs both the flag and an orderId; with a null orderId the launched coroutine
        // ends at once.
        if (awaitOrderCompletion) {
            viewModelScope.launch {
                orderId?.let { this@OrderReviewViewModel.awaitOrderCompletion() }
            }
        }

    }

    /**
     * A PblSource is first turned into a tip payment source by requestTipPayment, and any other
     * value is used as is. If the result is null, it returns false and starts no payment.
     * Otherwise it starts the tip payment and returns the Boolean the continuation is resumed
     * with.
     */
    internal suspend fun savePaymentMethod(orderId: Long, paymentMethod: PaymentSource?): Boolean {
        val method = if (paymentMethod is PaymentSource.PblSource) {
            paymentInteractors.requestForGooglePayCardTokenOnlyTipInteractor.paymentRepository.requestTipPayment(paymentMethod)
        } else {
            paymentMethod
        } ?: return false
        paymentInteractors.payForTheTipInteractor.paymentRepository.startTipPayment(
            orderId,
            method
        )
        // Suspends until the payment outcome is delivered from the view model scope
        return suspendCoroutine { continuation ->
            viewModelScope.launch {
                PaymentResultCollector(this@OrderReviewViewModel, continuation).collect(this)
            }
        }
    }

    /**
     * Example: the order is loaded and payment is ready, but a send is in progress, so canSubmit
     * is false and that value is passed to CanLeaveATipUpdater.
     */
    internal fun updateSubmitState() {
        val canSubmit = isOrderLoaded && isPaymentReady && !isSubmitting
        bannerState.update { CanLeaveATipUpdater(canSubmit)(it) }
    }

    /**
     * Example: ratings 5, 5 and 5 sum to 15 and clear selectedNegativeFeedback, while 5, 5 and 4
     * sum to 14 and keep it; it runs after every rating change.
     */
    fun clearNegativeFeedbackIfMaxRated() {
        val state = bannerState.value
        // All three ratings at their maximum of 5
        if (state.courierRate + state.productTimeRate + state.productRate == 15) {
            bannerState.update { ResetOrderStateAction(it) }
        }
    }

    /**
     * Does nothing when orderId is null. The flag is raised and the sheet updated before any
     * payment or network call. It is lowered only after the final OrderPollLambda run, including
     * when sending throws, since that exception is caught.
     */
    private fun sendFeedback(paymentMethod: PaymentSource?) {
        viewModelScope.launch {
            val id = orderId ?: return@launch
            isSubmitting = true
            updateSubmitState()
            orderActionJob?.cancel()
            orderActionJob = viewModelScope.launch { CollectSourceLambda(this@OrderReviewViewModel).invoke(this) }
            // With no payment method the feedback is sent straight away. With one, only a true
            // payment result lets it through, and a false result skips the send without queuing an
            // error.
            if (paymentMethod == null || savePaymentMethod(id, paymentMethod)) {
                try {
                    // Builds the request from the sheet state as it is when this line runs.
                    sendFeedbackInteractor.orderRepository.sendFeedback(id, bannerState.value.toRateOrderRequest(id))
                    // sent: the screen's snackbar and the rate-app sheet (actionFlow) follow, as submitFeedbackLambda posts it
                    actionChannel.emit(true)
                } catch (e: Exception) {
                    // The failure goes to the error queue, which init copies into
                    // screenState.error; actionChannel gets no emission in this case.
                    errorQueueRepository.addError(e)
                }
            }
            OrderPollLambda(this@OrderReviewViewModel)()
            isSubmitting = false
            updateSubmitState()
        }
    }

    /**
     * Other opens the custom tip dialog. A fixed amount is selected through the tips interactor
     * and kept as savedTipValue.
     */
    fun onTriggerTipsEvent(source: TipSource) {
        when (source) {
            TipSource.Other -> bannerState.update { it.copy(showOtherTipDialog = true) }
            is TipSource.PlnTipClick -> {
                tipsInteractors.selectOrderTipInteractor(source.value)
                bannerState.update { it.copy(savedTipValue = source.value) }
            }
            is TipSource.SaveChoiceToggle -> bannerState.update { SourceStateUpdate(source)(it) }
        }
    }

    /**
     * Handles back and payment events here and hands every other event to handleFeedbackEvent.
     */
    fun handleEvent(event: OrderEvent) {
        when (event) {
            OrderEvent.Back -> {
                bannerState.update { ResetAllStateAction(it) }
            }

            is OrderEvent.SetPaymentChooserAction -> {
                // Only paymentChooserActions changes; the other payment fields keep their values.
                screenState.update {
                    it.copy(
                        paymentState = screenState.value.paymentState.copy(
                            paymentChooserActions = event.actions
                        )
                    )
                }
            }

            is OrderEvent.PaymentMethodChanged -> {
                // A null method marks no payment method as selected, and any non-null method marks
                // one as selected.
                screenState.update {
                    it.copy(
                        paymentState = screenState.value.paymentState.copy(
                            isAnyPaymentMethodSelected = event.method != null
                        )
                    )
                }
            }

            else -> handleFeedbackEvent(event)
        }
    }

    /**
     * Most branches edit bannerState or emit on the replaying channels; unmatched events,
     * including Ignored, do nothing.
     */
    private fun handleFeedbackEvent(event: OrderEvent) {
        when (event) {
            FeedbackAction.CloseRateDialog -> {
                viewModelScope.launch {
                    screenState.value = screenState.value.copy(openRateAppDialog = false)
                }
            }


            FeedbackAction.RateFlowToFalse -> {
                // Stores false as the replayed value, so later collectors of actionFlow do not
                // receive the earlier true.
                viewModelScope.launch { actionChannel.tryEmit(false) }
            }

            FeedbackAction.ShowBottomSheet -> {
                screenState.update { ShowFeedbackScreenAction(it) }
                viewModelScope.launch { loadingChannel.emit(true) }
            }

            FeedbackAction.HideBottomSheet -> {
                viewModelScope.launch { loadingChannel.emit(false) }
            }

            // The screen sends Dismiss from its error dialog and from back while the sheet is shown,
            // and Close once the rate-sent snackbar is gone.
            OrderEvent.Dismiss -> {
                screenState.update { it.copy(error = null) }
                viewModelScope.launch { loadingChannel.emit(false) }
            }

            OrderEvent.Close -> {
                viewModelScope.launch { loadingChannel.emit(false) }
            }

            OrderEvent.ConfirmPayment -> {
                screenState.update { ShowDeliveryPromoConditionsAction(it) }
                viewModelScope.launch { loadingChannel.emit(true) }
            }

            is FeedbackAction.RateCourier -> {
                bannerState.update {
                    it.copy(
                        courierRate = event.rate
                    )
                }
                clearNegativeFeedbackIfMaxRated()
            }

            is FeedbackAction.RateDeliveryTime -> {
                bannerState.update {
                    it.copy(
                        productTimeRate = event.rate
                    )
                }
                clearNegativeFeedbackIfMaxRated()
            }

            is FeedbackAction.RateProducts -> {
                bannerState.update {
                    it.copy(
                        productRate = event.rate
                    )
                }
                clearNegativeFeedbackIfMaxRated()
            }

            is FeedbackAction.SelectNegativeFeedback -> {
                // Picking the already selected feedback again deselects it, and picking another
                // replaces it, so at most one is selected.
                val selectedFeedback = bannerState.value.selectedNegativeFeedback
                bannerState.update {
                    it.copy(
                        selectedNegativeFeedback = if (selectedFeedback == event.feedback) null else event.feedback
                    )
                }
            }

            is FeedbackAction.OnCommentChanged -> {
                bannerState.update {
                    it.copy(
                        comment = event.text
                    )
                }
            }

            is FeedbackAction.SendFeedback -> {
                // sendFeedback launches its own coroutine, so this outer coroutine finishes right
                // after starting it.
                viewModelScope.launch {
                    sendFeedback(event.paymentMethod)
                }
            }

            is OrderEvent.RequestAgeVerification -> {
                requestAgeVerificationInteractor.resetAgeVerification()
            }

            is OrderEvent.Error -> {
                // The same throwable is both shown through the error queue and recorded in
                // Crashlytics.
                errorQueueRepository.addError(event.throwable)
                firebaseCrashlytics.recordException(event.throwable)
            }

            OrderEvent.CallToCourier -> {
                // Both ids come from the latest order. If the order or either id is null, a
                // MissingOrderIdsError is queued and no call is made.
                val courierId = orderSummaryState.value?.courier?.id
                val storeId = orderSummaryState.value?.customer?.id
                if (courierId != null && storeId != null) {
                    viewModelScope.launch { callToCourierInteractor.courierRepository.updateDeliveryWindow(courierId, storeId) }
                } else {
                    errorQueueRepository.addError(MissingOrderIdsError(null))
                }
            }

            OrderEvent.Refresh -> {
                // Empties the replay cache so new collectors of retryFlow get no earlier Unit;
                // nothing is emitted here.
                retryChannel.resetReplayCache()
            }

            OrderEvent.Ignored -> Unit

            else -> Unit
        }
    }

    /**
     * Clears stored photos and resets tips when the view model goes away; the framework cancels
     * the viewModelScope coroutines itself.
     */
    override fun onCleared() {
        super.onCleared()
        photoInteractors.clearPhotoSessionInteractor.takePhotoRepository.clearPhotos()
        tipsInteractors.resetTipsInteractor()
    }

}
