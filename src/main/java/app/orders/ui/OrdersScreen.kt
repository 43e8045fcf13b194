/*
 * Compose UI for an order's details screen. showFeedbackSheet is the root: it wraps a Scaffold
 * (top bar, snackbar host, details content) in a modal bottom sheet that holds the feedback form,
 * and layers an error dialog, a rate-app sheet and a custom tip dialog over it, each switched on
 * by a field of OrderDetailsState. Two flows, collected in effects, drive the sheet's visibility
 * and a snackbar after a rating is sent. User actions leave through the onEvent, tipsEvents and
 * onNavigate callbacks rather than through local mutable state. ProductList and ProductRow render
 * the ordered items, blurring age-restricted images, while OrderStatusBanner and
 * OrderDetailsHeader render the status and the order number.
 */
package app.orders.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseModel
import app.checkout.delivery.Section
import app.checkout.delivery.SectionDivider
import app.core.PriceFormatter
import dialog.ErrorDialog
import app.navigation.NavigationEvent
import app.search3.TopBar
import checkout.BottomSheetContent
import app.blur.BlurredImage
import app.order4.FeedbackAction
import app.order4.FeedbackBottomSheetState
import app.order4.OrderDetailsState
import app.order4.OrderEvent
import app.order4.OrderStatus
import app.processing2.SimpleProductItem
import app.rating.RateAppSheet
import app.theme.AppFontFamily
import app.model.TipSource
import app.actions.DismissAction
import app.actions.UiAction
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Root of the screen; the same scaffoldState and sheetState are shared by the effects, the back
 * handler and the layouts below, so the snackbar and sheet they drive are the ones shown here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showFeedbackSheet(
    state: OrderDetailsState,
    feedbackBottomSheetState: FeedbackBottomSheetState,
    bottomSheetValueState: Flow<Boolean>,
    cleanPaymentMethods: Flow<Any>,
    sendRateFlow: Flow<Boolean>,
    onEvent: (OrderEvent) -> Unit = {},
    tipsEvents: (TipSource) -> Unit,
    onNavigate: (BaseModel) -> Unit = {}
) {
    val scaffoldState = rememberScaffoldState()
    // The sheet is only shown or hidden from code, never by the user's gestures
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false },
        skipHalfExpanded = true
    )
    val summary = state.summary
    // Subtotal is items minus discount, and total adds delivery: items 100, discount 15 and
    // delivery 10 give subtotal 85 and total 95.
    val subtotal = summary.itemsTotal - summary.totalDiscount
    val total = subtotal + summary.deliveryCost
    // Resolved during composition because stringResource is composable and cannot be called from
    // inside the LaunchedEffect coroutine below.
    val rateSentMessage = stringResource(R.string.rate_sent_successfully)

    // The constant key starts this collector once, when the screen enters composition, and keeps
    // it across recompositions; collectLatest cancels a running show or hide animation when a
    // newer value arrives.
    LaunchedEffect("BottomSheetValueState") {
        bottomSheetValueState.collectLatest { visible ->
            if (visible) {
                sheetState.show()
            } else {
                sheetState.hide()
            }
        }
    }

    // Confirm and dismiss both send OrderEvent.Dismiss, so the dialog stays up until the state's
    // error becomes null.
    if (state.error != null) {
        ErrorDialog(
            errorTitle = stringResource(R.string.all_default_error_title),
            onConfirm = { onEvent(OrderEvent.Dismiss) },
            onDismissRequest = { onEvent(OrderEvent.Dismiss) }
        )
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, so Close is sent only
    // after the message has been seen; a newer value cancels that wait and skips the earlier
    // Close.
    LaunchedEffect("sendRateFlow") {
        sendRateFlow.collectLatest { sent ->
            if (sent) {
                scaffoldState.snackbarHostState.showSnackbar(rateSentMessage)
                onEvent(OrderEvent.Close)
            }
        }
    }

    // With the sheet open, back closes it via Dismiss; otherwise it leaves the screen using the
    // same target rule as the top bar.
    BackHandler {
        if (sheetState.isVisible) {
            onEvent(OrderEvent.Dismiss)
        } else {
            onNavigate(if (state.status is OrderStatus.TimedStatus) NavigationEvent.Drawer else BaseModel.DefaultInstance)
        }
    }

    // The rate-app prompt is a dialog of its own, opened by the view model's openRateAppDialog.
    if (state.openRateAppDialog) {
        // Both buttons send the same CloseRateDialog action.
        RateAppSheet(
            onCloseClick = { onEvent(FeedbackAction.CloseRateDialog) },
            onRateClick = { onEvent(FeedbackAction.CloseRateDialog) }
        )
    }

    // "Other" in the tips row opens the amount sheet; the confirmed amount is the tip picked, and
    // closing it (OrderEvent.Back) returns to the feedback sheet with its ratings kept.
    if (feedbackBottomSheetState.showOtherTipDialog) {
        // The tip picker sits in a rounded Surface inside a window Dialog, so it draws above the
        // bottom sheet.
        androidx.compose.ui.window.Dialog(onDismissRequest = { onEvent(OrderEvent.Back) }) {
            androidx.compose.material.Surface(shape = RoundedCornerShape(16.dp)) {
                app.checkout3.TipBottomSheet { amount ->
                    tipsEvents(TipSource.PlnTipClick(amount))
                    onEvent(OrderEvent.Back)
                }
            }
        }
    }

    // The sheet's body is chosen by state.bottomSheetContent, and its visibility comes from the
    // flow effect above.
    ModalBottomSheetLayout(
        sheetContent = {
            when (state.bottomSheetContent) {
                // The feedback form gets the payment state and the cleanPaymentMethods flow passed
                // straight through from the caller.
                BottomSheetContent.FEEDBACK -> FeedbackBottomSheetContent(
                    feedbackBottomSheetState,
                    onEvent,
                    tipsEvents,
                    state.paymentState,
                    cleanPaymentMethods
                )
                // NONE still gives the sheet a 1dp body instead of no content at all.
                BottomSheetContent.NONE -> Spacer(Modifier.height(1.dp))
                else -> {}
            }
        },
        sheetState = sheetState,
        sheetGesturesEnabled = state.bottomSheetContent != BottomSheetContent.FEEDBACK,
        sheetShape = RectangleShape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.White
    ) {
        // The scaffoldState passed here is the one the rate effect uses, so its snackbar appears
        // in this SnackbarHost.
        Scaffold(
            modifier = Modifier
                .background(Color.White, RectangleShape)
                .fillMaxSize(),
            scaffoldState = scaffoldState,
            topBar = { OrderDetailsTopBar(state, onNavigate) },
            snackbarHost = { SnackbarHost(it) }
        ) { padding ->
            OrderDetailsContent(padding, state, 16.dp, 16.dp, onEvent, onNavigate)
        }
    }
}

/**
 * One line of the order: a 36dp image, a weighted text column and a round quantity badge.
 */
@Composable
fun ProductRow(
    productItem: SimpleProductItem,
    ageVerificationState: UiAction,
    onBlurredImageClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is blurred only when the product requires age verification and the age action
        // is not a DismissAction; for example, verifyAge true with any other UiAction gives the
        // blurred, tappable image.
        if (productItem.verifyAge && ageVerificationState !is DismissAction) {
            // Age-restricted product shown blurred until the age is verified
            val request = ImageRequest.Builder(LocalContext.current)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .build()
            BlurredImage(
                modifier = Modifier
                    .size(36.dp)
                    .clickable { onBlurredImageClick() },
                imageUrl = productItem.image,
                request = request,
                placeholder = null,
                contentScale = ContentScale.Fit
            )
        } else {
            // Unrestricted, or already verified, products load the image directly, with the
            // placeholder also used on error.
            AsyncImage(
                model = productItem.image,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                placeholder = painterResource(R.drawable.ic_placeholder),
                error = painterResource(R.drawable.ic_placeholder),
                contentScale = ContentScale.Fit
            )
        }
        // weight(1f) gives the text column all width left between the 36dp image and the 29dp
        // badge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 22.dp)
        ) {
            Text(
                text = productItem.title,
                color = Color(0xFF2E2E2E),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Text(
                text = productItem.pickInfo,
                color = Color(0xFFB8B8B8),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(2.dp))
            // The price is formatted first and then placed into the currency string resource.
            Text(
                text = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(productItem.price)),
                color = Color(0xFF7360A4),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
        }
        // Clipped to a circle before the background is drawn, so the grey fill stays round.
        Box(
            modifier = Modifier
                .size(29.dp)
                .clip(CircleShape)
                .background(Color(0xFFF8F8F8))
        ) {
            Text(
                text = productItem.quantity.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFF7360A4),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Maps the order status to a colour pair and message, shown in a rounded full-width box.
 */
@Composable
fun OrderStatusBanner(state: OrderDetailsState, onEvent: (OrderEvent) -> Unit) {
    val backgroundColor: Color
    val text: String
    val textColor: Color
    // The three vals have no initializers, so every branch must assign all of them.
    when (val status = state.status) {
        OrderStatus.InProgress -> {
            textColor = Color(0xFF8B8B8B)
            backgroundColor = Color(0xFFFAFAFA)
            text = stringResource(R.string.order_in_progress)
        }
        is OrderStatus.TimedStatus -> {
            textColor = Color(0xFFE75F13)
            backgroundColor = Color(0xFFFDEFE4)
            // The scheduled message is filled with the status's own date and time values.
            text = stringResource(R.string.order_scheduled_on, status.date, status.time)
        }
        OrderStatus.Completed -> {
            textColor = Color(0xFF099E7A)
            backgroundColor = Color(0xFFE3FAEC)
            text = stringResource(R.string.order_completed_message)
            // Completed and Cancelled also report OrderFinished through onEvent from within
            // composition.
            onEvent(OrderEvent.OrderFinished)
        }
        OrderStatus.Cancelled -> {
            textColor = Color(0xFFE51D20)
            backgroundColor = Color(0xFFF9E7E7)
            text = stringResource(R.string.delivery_canceled)
            onEvent(OrderEvent.OrderFinished)
        }
        // Pending and Unknown draw an empty transparent box; the 12dp text padding still gives it
        // height.
        OrderStatus.Pending, OrderStatus.Unknown -> {
            backgroundColor = Color.Transparent
            text = ""
            textColor = backgroundColor
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
    ) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A plain Column, not a lazy list, so every product is composed at once.
 */
@Composable
fun ProductList(
    products: List<SimpleProductItem>,
    ageVerificationState: UiAction,
    onEvent: (OrderEvent) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        for (product in products) {
            // Tapping any blurred image sends the same RequestAgeVerification event, without the
            // product's identity.
            ProductRow(product, ageVerificationState) { onEvent(OrderEvent.RequestAgeVerification) }
            // A divider follows every row, the last one included.
            SectionDivider()
        }
    }
}

@Composable
fun OrderDetailsHeader(state: OrderDetailsState) {
    // Passes the order-number title, orderDate and a dark text colour to Section, with an empty
    // content lambda.
    Section(
        stringResource(R.string.order_details_order_no, state.orderId),
        Modifier,
        state.orderDate,
        Color(0xFF2E2E2E),
        Alignment.CenterVertically
    ) { }
}

/**
 * Top bar titled with the orders label; back goes to the drawer for a scheduled order, else pops.
 */
@Composable
fun OrderDetailsTopBar(state: OrderDetailsState, onEvent: (BaseModel) -> Unit) {
    // The back target matches the closed-sheet case of the BackHandler in showFeedbackSheet, so
    // the system back and the toolbar back lead to the same place.
    TopBar(
        title = stringResource(R.string.drawer_orders),
        onBackClick = {
            onEvent(if (state.status is OrderStatus.TimedStatus) NavigationEvent.Drawer else BaseModel.DefaultInstance)
        }
    )
}
