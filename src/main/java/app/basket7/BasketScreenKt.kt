/*
 * Jetpack Compose UI for the basket screen. BasketScreen reads immutable state objects and reports
 * every user action through event lambdas. It shows confirmation and coupon dialogs when flags in
 * the state are set, then lays out a Scaffold. The Scaffold's top bar holds the toolbar and order
 * status, and its bottom bar holds checkout plus navigation. Its body shows a spinner, the
 * empty-basket view with suggestions, or the product list from BasketListBuilder. BasketContent
 * reuses SuggestedProductsSection, and BasketBanner loads a clickable banner image.
 */
package app.basket7

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import app.account.GuestModeRegistrationState
import app.account.RegistrationEvent
import app.account.RegistrationState
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.codes.showStatus
import app.destinations.BasketScreen
import app.dialog.BlankScreen
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import app.guestmode.GuestModeEvent
import app.guestmode.GuestModeLoginState
import app.guestmode.GuestModeEffect
import app.home.BasketState
import app.home.CouponEvent
import app.nav.BottomNavBar
import app.navigation.NavigationRoute
import app.ui.payments.SectionHeader
import app.base.BaseModel
import com.valtalia.app.R
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.flow.Flow
import ui.Grey5
import ui.LoadingZIndex
import ui.Orange1
import ui.SectionTitleGrey

/**
 * Stateless screen: each dialog below stays on screen only while its state flag is true, so
 * closing it relies on the event handlers clearing that flag. The lint suppression covers the rule
 * against creating coroutines during composition.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun BasketScreen(
    scaffoldState: ScaffoldState,
    basketState: BasketState,
    cydeRaState: CydeRaState,
    guestModeLoginState: GuestModeLoginState,
    guestModeRegistrationState: GuestModeRegistrationState,
    completedOrderCallback: Flow<Long>,
    phoneNumberInputResultCallback: Flow<GuestModeEffect>,
    accountDataInputResult: Flow<RegistrationState>,
    basketEvents: (CouponEvent) -> Unit,
    cydeRaEvents: (CydeRaEvent) -> Unit,
    guestModeLoginEvents: (GuestModeEvent) -> Unit,
    guestModeRegistrationEvents: (RegistrationEvent) -> Unit,
    onSendClickOrderEvent: () -> Unit,
    navController: NavHostController,
    navigationClicks: (BaseModel) -> Unit,
    onProgressBarClicked: () -> Unit
) {
    // BlankScreen depends only on isProgress, separately from isLoading, which picks the body
    // content further down; both can be true at once.
    if (basketState.isProgress) BlankScreen()

    // The freebie dialog is shown for as long as openRemoveFreebieDialog stays true in the basket
    // state.
    if (basketState.openRemoveFreebieDialog) {
        InfoDialog(
            title = stringResource(id = R.string.freebie_confirm_remove),
            message = stringResource(R.string.freebie_confirm_removing_freebie_hint),
            confirmLabel = stringResource(id = R.string.all_ok),
            dismissLabel = stringResource(id = R.string.all_cancel),
            events = {
                when (it) {
                    // Only Confirm submits the removal; any other answer falls through, so a
                    // confirmed answer sends OnSubmitClicked and then OnCloseClicked, in that
                    // order.
                    DialogEvent.Confirm -> basketEvents(CouponEvent.OnSubmitClicked)
                    else -> {}
                }
                // The dialog is closed after any answer
                basketEvents(CouponEvent.OnCloseClicked)
            }
        )
    }
    // The clear-basket confirmation is handed to BasketEventsHost along with the full state and
    // the basket event callback.
    if (basketState.openClearBasketDialog) {
        BasketEventsHost.showBasketEvents(
            basketState,
            basketEvents
        )
    }
    // After the guest's sign-up in the basket: the welcome coupon; closing it ends the registration.
    if (guestModeRegistrationState.showAccountCreatedDialog) {
        // Dismissing the dialog sends the same BackClicked event as CouponDialog's close action,
        // so both ways out end the registration identically.
        Dialog(onDismissRequest = { guestModeRegistrationEvents(RegistrationEvent.BackClicked) }) {
            Surface(shape = RoundedCornerShape(16.dp)) {
                // The trailing lambda is CouponDialog's close action; the basket events and the
                // scaffold state are passed through unchanged.
                CouponDialog(basketEvents, scaffoldState) { guestModeRegistrationEvents(RegistrationEvent.BackClicked) }
            }
        }
    }

    // Grey6 is set both as the modifier background and as the Scaffold backgroundColor, so the
    // whole screen area gets the same colour.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ui.Grey6,
                shape = RectangleShape
            ),
        scaffoldState = scaffoldState,
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The toolbar and the status row both get isActiveOrder. The status row also
                // collects completedOrderCallback and forwards its navigation requests through
                // navigationClicks.
                showCartToolbar(navigationClicks, basketState.isActiveOrder, basketState.picodiSelectedOption)
                showStatus(basketState.syneTorAvailability, basketState.isActiveOrder, completedOrderCallback, { navigationClicks(it) })
            }
        },

        bottomBar = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Checkout appears only when the basket has products and the user is logged in.
                // The guest login and registration state is handled inside the list built below
                // instead.
                if (basketState.productDisplayables.isNotEmpty() && basketState.isUserLoggedIn) {

                    CheckoutScreen.Checkout(
                        state = basketState,
                        color = Orange1,
                        events = basketEvents,
                        onSendEvent = onSendClickOrderEvent,
                        navigationClicks = navigationClicks
                    )

                }
                // The navigation bar is composed in every case, even when checkout is hidden, and
                // it gets this screen's basketRoute.
                BottomNavBar(BasketScreen.basketRoute, navController, false, null)
            }
        },

        snackbarHost = { SnackbarHost(it) },

        backgroundColor = ui.Grey6,

        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues)
            ) {
                // isLoading is checked before emptiness. For example, isLoading true with an empty
                // product list shows the spinner, not the empty-basket content.
                if (basketState.isLoading) {
                    BasketLoadingIndicator()
                } else if (basketState.productDisplayables.isEmpty()) {
                    BasketContent(
                        basketState,
                        basketEvents,
                        navigationClicks
                    )
                } else {
                    // Fills the padded Box and adds 10dp at the bottom so the last row is not
                    // flush against the bottom bar.
                    LazyColumn(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 10.dp),
                    ) {
                        // BasketListBuilder returns a function that is invoked at once with this
                        // LazyListScope, so the items it declares become this column's rows.
                        BasketListBuilder(
                            guestModeLoginState,
                            guestModeRegistrationState,
                            basketState,
                            cydeRaState,
                            onProgressBarClicked,
                            basketEvents,
                            navigationClicks,
                            cydeRaEvents,
                            guestModeLoginEvents,
                            guestModeRegistrationEvents,
                            phoneNumberInputResultCallback,
                            accountDataInputResult
                        )(this)
                    }
                }
            }
        }
    )
}

@Composable
fun SuggestedProductsSection(
    basketState: BasketState,
    onEvent: (CouponEvent) -> Unit,
    onNavigate: (BaseModel) -> Unit,
) {
    // Recommended products come straight from the basket state. An empty list still renders the
    // header, with no row items.
    val listProducts = basketState.recommendedProducts
    // Tapping the header routes through onNavigate with NavigateToOrders.
    SectionHeader(
        name = stringResource(id = R.string.all_valtalia_suggests_products),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = SectionTitleGrey,
        onClick = { onNavigate(NavigationRoute.NavigateToOrders) },
    )
    // Horizontal row with 16dp side padding, matching the header's horizontal padding.
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 10.dp),
    ) {

        // Each row item is built from the full product list plus its index, not from the item
        // value. CartItemsContent's returned function is called with the item scope and that
        // index.
        itemsIndexed(
            items = listProducts,
        ) { index, item ->
            CartItemsContent(listProducts,basketState,onEvent,onNavigate)(this, index)
        }
    }
}

@Composable
fun BasketBanner(
    onClick:()->Unit
){
    // The Android context is needed by ImageRequest.Builder.
    val context = LocalContext.current

    val imageUrl ="https://cdn.example/Basket_Banner/basket_banner.png";
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        // Loaded from the network only, bypassing the disk and memory caches
        .networkCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.DISABLED)
        .memoryCachePolicy(CachePolicy.DISABLED)
        .build()
    // FillWidth scales the image to the full width, so its height follows the image's aspect
    // ratio. The whole image is the click target.
    AsyncImage(
        model = request,
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            },
        contentScale = ContentScale.FillWidth
    )

}
@Composable
fun BasketContent(
    basketState: BasketState,
    onEvent:(CouponEvent)->Unit,
    onNavigate:(BaseModel)->Unit,
){
    // Same recommended list as SuggestedProductsSection reads, checked here only to decide whether
    // to show that section.
    val listProducts = basketState.recommendedProducts
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Grey5, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,

    ) {
        // The empty-cart message is always shown. Suggestions follow only when recommendedProducts
        // is non-empty, with 16dp of padding below them.
        EmptyCartContent(onNavigate)
        if (listProducts.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
            ) {
                SuggestedProductsSection(basketState, onEvent, onNavigate)
            }
        }

    }
}
@Composable
fun BasketLoadingIndicator() {
    // Fills the available space and centres a 50dp spinner with a 3dp stroke, coloured with
    // LoadingZIndex.
    Box(
        modifier = Modifier
            .fillMaxSize()
            ,
        contentAlignment = Alignment.Center ) {
        CircularProgressIndicator(
            modifier = Modifier.size(50.dp),
            color = LoadingZIndex,
            strokeWidth = 3.dp
        )
    }
}
