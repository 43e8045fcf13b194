/*
 * Draws the order status screen in Compose: a modal sheet wraps a bottom-sheet scaffold whose body
 * shows a game card with a list of status cards drawn over it. Data comes in only through
 * DeliveryStatusState. User actions leave through onEvent, and navigation models leave through
 * onNavigate, which is fed both by the navigation flow and by changes to dataLoadingState. One
 * ModalBottomSheetState and one coroutine scope are shared by the back handler, the modal sheet's
 * close callback and BottomSheetContent. Every parameter has a default (no-op handlers, an empty
 * flow), so the screen can be composed with no arguments.
 */
package app.delivery.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseModel
import app.delivery.ui.BottomSheetContent
import app.cart.ui.TermsBottomSheet
import app.orderstatus.DataLoadingState
import app.orderstatus.DeliveryStatusEvent
import app.orderstatus.DeliveryStatusState
import app.orderstatus.StatusItem
import app.ui.buttons.ActionButton
import app.navigation.NavigationEvent
import com.valtalia.app.R
import ui.dimens.Dimens
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import ui.AppFonts as Fonts
import ui.SearchDividerStyle

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun orderStatusScreen(
    state: DeliveryStatusState = DeliveryStatusState(),
    onEvent: (DeliveryStatusEvent) -> Unit = StatusSheetEventIgnorer.instance,
    onNavigate: (BaseModel) -> Unit = StatusSheetActionIgnorer.instance,
    navigation: Flow<BaseModel> = emptyFlow()
) {
    // Holds the state of the persistent scaffold sheet only; the modal sheet is driven separately
    // by sheetState below.
    val scaffoldState = rememberBottomSheetScaffoldState()
    // With skipHalfExpanded the modal sheet moves straight between Hidden and Expanded with no
    // half-height stop, and it starts hidden.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // hide() is a suspend call, so callbacks launch it in this composition-bound scope; its jobs
    // are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Back presses are taken only while the modal sheet is visible and then just hide it; once it
    // is hidden, back goes to whatever handler comes next.
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
    // What the view model sends (the game, on the play button's event) goes to onNavigate.
    LaunchedEffect(navigation) { navigation.collect { onNavigate(it) } }
    // Keyed on dataLoadingState, so it reruns only when that value changes, and recomposition with
    // the same value does not navigate again. NO_DATA sends BaseModel.DefaultInstance,
    // NAVIGATE_FORWARD sends NavigateForward carrying orderId, and any other state sends nothing.
    LaunchedEffect(state.dataLoadingState) {
        if (state.dataLoadingState == DataLoadingState.NO_DATA) {
            onNavigate(BaseModel.DefaultInstance)
        } else if (state.dataLoadingState == DataLoadingState.NAVIGATE_FORWARD) {
            onNavigate(
                NavigationEvent.NavigateForward(
                    state.orderId
                )
            )
        }

    }
    // The modal sheet wraps the whole scaffold, so when shown it covers both the peeking sheet and
    // the content behind it. It shows the courier name and estimated arrival time.
    ModalBottomSheetLayout(
        sheetContent = {
            TermsBottomSheet.show(
                state.courierName,
                state.estimatedArrivalTime
            ) {
                // The sheet's close callback hides this same modal sheet through the shared scope.
                coroutineScope.launch {
                    sheetState.hide()
                }
            }
        },
        sheetState = sheetState,
        sheetShape = MaterialTheme.shapes.large,
        sheetBackgroundColor = Color.White
    ) {
        // The persistent sheet peeks at Dimens.sheetPeekHeight. Item clicks from
        // BottomSheetContent go straight to onEvent, its dismiss results go to onNavigate, and it
        // also gets the modal sheet's state and scope.
        BottomSheetScaffold(
            sheetContent = {
                BottomSheetContent(
                    state = state,
                    onItemClick = onEvent,
                    onDismiss = { onNavigate(it) },
                    scope = coroutineScope,
                    sheetState = sheetState
                )
            },
            scaffoldState = scaffoldState,
            sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
            sheetPeekHeight = Dimens.sheetPeekHeight
        ) {
            // The waiting-game card and the status list sit behind the peeking sheet; the card's
            // play button opens the order-waiting game.
            Box(Modifier.fillMaxSize()) {
                showGameStatus(Modifier.fillMaxWidth(), onEvent)
                // Composed after the game card in the same Box, so the list is drawn on top of the
                // card wherever they overlap; its 58 dp top padding sets where it starts.
                showStatusList(state.pinCode, state.statusItems)
            }
        }
    }
}


/**
 * Card with the loading background colour and no content, drawn for a StatusItem.Loading entry.
 */
@Composable
fun showLoading(

) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = SearchDividerStyle.loadingCardBackground,
        elevation = 2.dp
    ) {
    }
}

/**
 * Shows the notification string with the last four digits of code in bold.
 */
@Composable
fun showPinCode(code: Long) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 2.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp, top = 14.dp, end = 16.dp, bottom = 14.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // takeLast keeps up to four characters: 1234567 gives "4567", 1230045 gives "0045",
            // and 42 stays "42" with no padding.
            val pin = code.toString().takeLast(4)
            val message =
                stringResource(id = R.string.delivery_status_order_pin_code_notification, pin)
            // The bold span starts at the first place the pin text appears in the formatted
            // message and ends exclusively after its length.
            val start = message.indexOf(pin)
            val end = start + pin.length
            val text = AnnotatedString(
                message,
                listOf(
                    AnnotatedString.Range(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start,
                        end
                    )
                )
            )
            Text(
                text = text, style = TextStyle(
                    color = SearchDividerStyle.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Fonts.family,
                    lineHeight = 17.sp,
                )
            )
        }
    }
}

/**
 * Plain white card with an empty content slot, drawn for a StatusItem.Empty entry.
 */
@Composable
fun showEmptyState() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 2.dp,
        content = {

        }
    )
}

/**
 * Height is set before padding, so the 43 dp box loses 5 dp on each side and the visible
 * circle-cornered card is 33 dp tall.
 */
@Composable
fun showPlaceholder(modifier: Modifier) {
    Card(
        modifier = modifier
            .height(43.dp)
            .padding(5.dp),
        shape = CircleShape,
        backgroundColor = Color.White,
        elevation = 4.dp
    ) {
    }
}

/**
 * Draws one card per entry in the set's iteration order. A set holds each equal item once.
 */
@Composable
fun showStatusList(pinCode: Long, statusList: Set<StatusItem>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 11.dp, top = 58.dp, end = 11.dp)
    ) {
        statusList.forEachIndexed { index, statusItem ->

            when (statusItem) {
                // Entries other than Loading, PinCode and Empty draw nothing but still get a
                // spacer after them.
                StatusItem.Loading -> {
                    showLoading()
                }
                StatusItem.PinCode -> {
                    showPinCode(pinCode)
                }
                StatusItem.Empty -> {
                    showEmptyState()
                }
                else -> {}
            }

            // A 6 dp gap goes between entries but not after the last one: with three entries, gaps
            // follow indexes 0 and 1.
            if (index < statusList.size - 1)
                Spacer(modifier = Modifier.height(6.dp))
        }
    }

}

@Composable
fun showGameStatus(modifier: Modifier, onEvent: (DeliveryStatusEvent) -> Unit) {
    // A click anywhere on the column sends Dismiss. The play button handles its own clicks, so
    // pressing it sends Close instead.
    Column(
        modifier
            .clickable { onEvent(DeliveryStatusEvent.Dismiss) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Image(
            painter = painterResource(R.drawable.order_waiting_game_logo),
            contentDescription = ""
        )
        Text(
            text = stringResource(R.string.order_status_game_header), modifier = Modifier.padding(
                horizontal = 20.dp
            ), fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = Fonts.family
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.order_status_game_description), modifier = Modifier.padding(
                horizontal = 20.dp
            ), color = SearchDividerStyle.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Normal,
            fontFamily = Fonts.family
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Weights 0.2, 0.6 and 0.2 give the button 60% of the row's width, centred between
            // equal empty margins.
            Spacer(modifier = Modifier.weight(0.2f))
            ActionButton(
                text = stringResource(R.string.ordes_status_games_play),
                Modifier.weight(0.6f),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = SearchDividerStyle.buttonBackground,
                    contentColor = SearchDividerStyle.buttonContent
                ),
                onClick = { onEvent(DeliveryStatusEvent.Close) })
            Spacer(modifier = Modifier.weight(0.2f))
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}
