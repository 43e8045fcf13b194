/*
 * Draws the deals screen. While state.loading is true, a blank screen is drawn and the scaffold is
 * still built. The add-address dialog is shown when state.showAddressDialog is set. A long-lived
 * effect listens for age-verification results and finishes the product action that asked for them.
 * The scaffold's scrolling list is built from DealsState, and user intents go back through events
 * or navigation.
 */
package app.ageverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.Action
import app.actions.CloseAction
import app.actions.AgeVerificationCallback
import app.addresses2.showAddAddressScreen
import app.base.BaseModel
import app.deals.DealsAction
import app.deals.DealsState
import app.destinations.DealsDestination
import app.nav.BottomNavBar
import app.navigation.DetailsNavigation
import app.referrals2.ReferralsRequestContent
import app.search3.TopBar
import app.dialog.BlankScreen
import app.storyteller.model.CategoryType
import app.storyteller.model.DisplayType
import app.storyteller.ui.StorytellerListView2
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import org.koin.java.KoinJavaComponent.inject
import androidx.navigation.NavHostController
import ui.SearchDividerStyle

@Composable
fun AgeVerificationScreen(
    navController: NavHostController,
    state: DealsState,
    events: (DealsAction) -> Unit,
    onAgeVerificationSuccess: Flow<AgeVerificationCallback>,
    navigation: (BaseModel) -> Unit
) {
    // inject gives a lazy holder, so the list view is only resolved when .value is read in the
    // stories item below.
    val storytellerListView2 = inject<StorytellerListView2>(StorytellerListView2::class.java)
    val scaffoldState = rememberScaffoldState()
    // BlankScreen is emitted alongside the scaffold, not instead of it, so the rest of the screen
    // is still built while loading.
    if (state.loading) {
        BlankScreen()
    }
    if (state.showAddressDialog) {
        // Both callbacks reset the state to DealsAction.Idle, which should clear the dialog flag.
        // Only the first one also navigates back.
        showAddAddressScreen({
            events(DealsAction.Idle)
            navigation(DetailsNavigation.DetailsNavigationBack)
        }, {
            events(DealsAction.Idle)
        })
    }
    // The constant key starts the effect once when the screen enters composition and keeps it
    // across recompositions. collectLatest cancels a handler that is still running when a newer
    // callback arrives.
    LaunchedEffect("AgeVerificationSuccess") {
        onAgeVerificationSuccess.collectLatest {
            // Results are acted on only when positive is true. Negative results and sources of any
            // other type are ignored.
            when (it.source) {
                is Action.Product -> {
                    if (it.positive) {
                        val action: Action.Product = it.source as Action.Product
                        // A confirmed Product opens the product details for its EAN.
                        navigation(DetailsNavigation.DetailsNavigationEan(action.productEan))
                    }
                }
                is Action.AddProduct -> if (it.positive) {
                    val action: Action.AddProduct = it.source as Action.AddProduct
                    // A confirmed AddProduct is replayed as ProductAdded with all five fields of
                    // the original action.
                    events(DealsAction.ProductAdded(action.ean, action.price,
                            action.title, action.source, action.addedFrom))
                }
                is Action.SubtractProduct -> {
                    if (it.positive) {
                        // A confirmed SubtractProduct sends ProductScanned with only its ean,
                        // price and title.
                        events(DealsAction.ProductScanned((it.source as Action.SubtractProduct).ean,
                                (it.source as Action.SubtractProduct).price, (it.source as Action.SubtractProduct).title))
                    }
                }
                else -> {}
            }
        }
    }
    Scaffold(scaffoldState = scaffoldState, topBar = {
        TopBar(title = stringResource(R.string.deals_bottom_menu),
                color = SearchDividerStyle.color,
                onBackClick = { navigation(BaseModel.DefaultInstance) })
    }, content = { innerPadding ->
        Column(
                modifier = Modifier
                        .fillMaxSize()
                        .background(SearchDividerStyle.background)
                        .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            LazyColumn {
                item {
                    DealComposables.dealItemContent(this)
                }
                item {
                    // Stories are shown as round items from the default category. They are
                    // expanded once state.storiesLoaded is true.
                    storytellerListView2.value.DisplayContent(expanded = state.storiesLoaded, displayType = DisplayType.ROUND, categoryTypes = listOf(CategoryType.DEFAULT))
                }
                // A null deals list gives no sections. Only index 0 gets isFirst = true. A missing
                // ageVerification falls back to CloseAction.instance.
                state.deals.orEmpty().forEachIndexed { index, it ->
                    item {
                        dealSection(dealItem = it, events = events, ageVerificationState = state.ageVerification ?: CloseAction.instance, isFirst = index == 0, navigation = navigation)
                    }
                }
                // The referrals block is added only after loading has finished.
                if (!state.loading) {
                    item {
                        ReferralsRequestContent(modifier = Modifier.padding(vertical = 24.dp), state.code, state.requestState, scaffoldState) {
                            // The value chosen in the referrals content is sent on as a category
                            // selection.
                            events(DealsAction.CategorySelected(it))
                        }
                    }
                }
            }
        }
    }, bottomBar = {
        BottomNavBar(DealsDestination.TITLE, navController, enabled = false, price = state.basketTotal)
    }, snackbarHost = { SnackbarHost(it) })
}
