/*
 * Renders a scaffolded list screen for promo products whose title depends on
 * state.promoProductType, and wires the age verification round trip back into the screen.
 * AgeVerificationScreen starts two effects. One leaves the screen when no product type is set. The
 * other collects the AgeVerificationCallback flow for as long as the screen stays composed. Each
 * callback passes through AgeVerificationFlow to a fresh VerificationResultHandler, which turns a
 * positive result back into a PromoState event or a product navigation. Everything the screen
 * emits goes out through the two lambdas it was given, events and navigationClicks.
 */
package app.addresses.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.addresses2.showAddAddressScreen
import app.base.BaseModel
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.navigation.ProfileNavigation
import app.search3.TopBar
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import product.ui.RecommendationSource
import ui.SearchDividerStyle

@Composable
internal fun AgeVerificationScreen(state: PromoProductsState,
                          onAgeVerificationCallback: Flow<AgeVerificationCallback>,
                          events: (PromoState) -> Unit,
                          navigationClicks: (BaseModel) -> Unit){
    // Keyed on the product type, so the check reruns whenever it changes. A null type sends
    // BaseModel.DefaultInstance to navigationClicks, and until that happens the title below falls
    // back to an empty string.
    LaunchedEffect(state.promoProductType) {
        if (state.promoProductType == null) {
            navigationClicks(BaseModel.DefaultInstance)
        }
    }

    // The constant key means the collection starts once when the screen enters composition and is
    // not restarted by recomposition; it is cancelled when the screen leaves composition.
    LaunchedEffect("AgeVerificationSuccess") {
        AgeVerificationFlow(
            onAgeVerificationCallback = onAgeVerificationCallback,
            onEvent = events,
            onNavigate = navigationClicks
        ).invoke()
    }

    // Both dialog callbacks emit PromoState.Idle first; only the add callback then also navigates
    // back with ProfileNavigationBack.
    if (state.openAddressNotProvidedDialog) {
        showAddAddressScreen(
            onAddAddressClicked = {
                events(PromoState.Idle)
                navigationClicks(ProfileNavigation.ProfileNavigationBack)
            },
            onCloseClicked = { events(PromoState.Idle) }
        )
    }


    Scaffold(
        modifier = Modifier.fillMaxSize().background(Color.White),
        backgroundColor = SearchDividerStyle.color,
        topBar = {
            TopBar(
                onBackClick = NavigationClickAction(onNavigate = navigationClicks),
                title = state.promoProductType.let { promoType ->
                    when (promoType) {
                        RecommendationSource.StoreRecommendation -> {
                            stringResource(R.string.all_suggested_products)
                        }

                        RecommendationSource.Bestsellers -> {
                            stringResource(R.string.home_bestsellers_title)
                        }

                        is RecommendationSource.Ean -> {
                            stringResource(R.string.product_also_bought)
                        }

                        RecommendationSource.Suggested -> {
                            stringResource(R.string.all_suggested_products)
                        }

                        null -> {
                            ""
                        }
                    }
                }
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
        ) {


            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(start = 8.dp, end = 8.dp),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(top = 8.dp, bottom = 50.dp),
                content = AddressListContent(state, events, navigationClicks)
            )

        }
    }
}

/**
 * Bridges the callback flow to the handler. collectLatest cancels a handler still running when a
 * newer callback arrives, and a new VerificationResultHandler is built for each callback.
 */
private class AgeVerificationFlow(
    private val onAgeVerificationCallback: Flow<AgeVerificationCallback>,
    private val onEvent:(PromoState) -> Unit,
    private val onNavigate:(BaseModel) -> Unit){
    suspend operator fun invoke(){
        onAgeVerificationCallback.collectLatest { result ->
            VerificationResultHandler(
                onEvent = onEvent,
                onNavigate = onNavigate
            ).invoke(result)
        }
    }
}

private class VerificationResultHandler(
    private val onEvent:(PromoState) -> Unit,
    private val onNavigate: (BaseModel) -> Unit
){
    /**
     * Add and subtract are replayed only on a positive result; opening a product navigates
     * only on one too, and other sources are ignored.
     */
    suspend operator fun invoke(result:AgeVerificationCallback) {
            // Only ean, title and price are copied from the Action into the PromoState, so source,
            // addedFrom and sourceInfo set by ProductClickAction are dropped here.
            when (val action = result.source) {
                is Action.AddProduct -> {
                    if (result.positive) {
                        onEvent(
                            PromoState.AddProduct(
                                ean = action.ean,
                                title = action.title,
                                price = action.price
                            )
                        )
                    }
                }

                is Action.SubtractProduct -> {
                    if (result.positive) {
                        onEvent(
                            PromoState.SubtractProduct(
                                ean = action.ean,
                                title = action.title,
                                price = action.price
                            )
                        )
                    }
                }

                is Action.Product -> {
                    if (!result.positive) return
                    onNavigate(ProfileNavigation.ProfileNavigationEan(action.productEan))
                }

                else -> {}
            }
    }
}
