/*
 * Renders a deal-details screen from a DealDetailsState and reports what happens on it through two
 * callbacks: events for DealDetailsSource changes and navigation for BaseModel destinations. A
 * Scaffold holds a top bar, a bottom navigation bar and, once deal details exist, a LazyColumn
 * built by DealsContentBuilder. Loading and missing-address flags add overlays. A long-running
 * effect turns each positive age-verification result into a navigation or a basket event,
 * depending on which action asked for the check.
 */
package ageverification2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.actions.Action
import app.actions.AgeVerificationCallback
import app.addresses2.showAddAddressScreen
import app.analytics3.AnalyticsScreenEvent
import app.base.BaseModel
import app.basket6.DealDetailsSource
import app.basket6.DealDetailsState
import app.destinations.DealsDestination
import app.dialog.BlankScreen
import app.nav.BottomNavBar
import app.navigation.LoginNavigation
import app.search3.TopBar
import kotlinx.coroutines.flow.Flow
import androidx.navigation.NavHostController
import ui.SearchDividerStyle

object AgeVerificationScreen {
    @Composable
    fun show(
        navController: NavHostController,
        state: DealDetailsState,
        events: (DealDetailsSource) -> Unit,
        onAgeVerificationSuccess: Flow<AgeVerificationCallback>,
        navigation: (BaseModel) -> Unit
    ) {

        val scaffoldState = rememberScaffoldState()
        val context = LocalContext.current

        // There is no early return, so the blank screen is composed in addition to the Scaffold
        // below, not in place of it.
        if (state.showLoading) {
            BlankScreen()
        }

        // Both buttons first reset the deal with EmptyDeal; only the add-address button then
        // navigates back via LoginNavigationBack.
        if (state.showAddressNotProvidedDialog) {
            showAddAddressScreen(
                onAddAddressClicked = {
                    events(DealDetailsSource.EmptyDeal)
                    navigation(LoginNavigation.LoginNavigationBack)
                },
                onCloseClicked = {
                    events(DealDetailsSource.EmptyDeal)
                }
            )
        }

        // The key is a constant, so the collector starts once when the screen enters composition,
        // survives recompositions, and is cancelled only when show leaves composition.
        LaunchedEffect("AgeVerificationSuccess") {
            onAgeVerificationSuccess.collect { event ->
                val source = event.source
                // A negative result is dropped in every branch, and action types other than the
                // three below emit nothing.
                val positive = event.positive
                when (source) {
                    is Action.Product -> {
                        if (positive) {
                            // A verified product view navigates to LoginNavigationPhone with the
                            // product's EAN.
                            navigation(
                                LoginNavigation.LoginNavigationPhone(
                                    source.productEan
                                )
                            )
                        }
                    }
                    is Action.AddProduct -> {
                        if (positive) {
                            // A verified add becomes AddedDeal, copying ean, price, title, source
                            // and addedFrom in that order.
                            events(
                                DealDetailsSource.AddedDeal(
                                    source.ean,
                                    source.price,
                                    source.title,
                                    source.source,
                                    source.addedFrom
                                )
                            )
                        }
                    }
                    is Action.SubtractProduct -> {
                        if (positive) {
                            // Unlike the add branch, this does not pass the action's own source
                            // but always tags the event with the DealsEvent analytics instance.
                            events(
                                DealDetailsSource.UnavailableDeal(
                                    source.ean,
                                    source.price,
                                    source.title,
                                    AnalyticsScreenEvent.DealsEvent.instance
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // The title falls back to an empty string while dealDetails is null; back navigates with
        // BaseModel.DefaultInstance, and the bottom bar gets the Deals tab title and the basket
        // total.
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                val toolbarTitle = state.dealDetails?.promoZoneName ?: ""
                TopBar(
                    title = toolbarTitle,
                    onBackClick = {
                        navigation(BaseModel.DefaultInstance)
                    }
                )
            },
            bottomBar = {
                BottomNavBar(
                    DealsDestination.TITLE,
                    navController,
                    false,
                    price = state.basketTotalValue
                )
            },
            content = {
                if (state.dealDetails != null) {
                    // padding(it) applies the Scaffold's inner padding so items are not hidden by
                    // the bars, then 16 dp is added on each side.
                    LazyColumn(
                        Modifier
                            .fillMaxSize()
                            .padding(it)
                            .padding(horizontal = 16.dp),
                        content = DealsContentBuilder(state, context, events, navigation)
                    )
                }

            }
        )
    }
}
