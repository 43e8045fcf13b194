/*
 * Renders a product listing screen from an ItemsViewState and sends user intents back through the
 * events and navigation callbacks. CalneFenScreen holds the scaffold, the bottom sheet state and a
 * collector that passes age verification results to CalneFenEffectHandler. Its body shows one of
 * three views: loading, the list, or the empty state. calneFenList puts sort options, a
 * three-column product grid and a bestsellers section into one lazy column. sortOption draws one
 * selectable chip that reports SortChanged.
 */
package app.calnefen

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.actions.AgeVerificationCallback
import app.bestsellers.BestsellersSection
import app.cart.ui.RowItems
import app.calnefen.SectionsComposables.sortHeaderComposable
import app.processing2.ProductDisplayableItem
import app.destinations.CalneFenDestination
import app.addresses2.showAddAddressScreen as DeleteBottomSheet
import app.nav.BottomNavBar as BottomNavigation
import app.navigation.ScanNavigation
import app.base.BaseModel as BaseDestination
import app.shopping.ItemsViewAction
import app.shopping.CalneFenState as ItemsViewState
import app.sort.SortOption
import app.search3.TopBar as TopBarDefault
import app.ui.buttons.ActionButton
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.AppFonts
import ui.SearchDividerStyle

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CalneFenScreen(
    state: ItemsViewState,
    onAgeVerificationSuccess: Flow<AgeVerificationCallback>,
    events: (ItemsViewAction) -> Unit,
    navController: NavHostController,
    navigation: (BaseDestination) -> Unit
) {
    val isLoggedIn = state.isLogged

    val scope = rememberCoroutineScope()

    LaunchedEffect(key1 = "AgeVerificationSuccess") {
        // The key is a constant, so the collector starts once when the screen enters composition
        // and does not restart on recomposition. The handler keeps the state and callbacks it got
        // at that moment. collectLatest cancels a handler call that is still running when a newer
        // result arrives.
        onAgeVerificationSuccess.collectLatest(CalneFenEffectHandler(navigation, events, state))
    }

    // The predicate refuses the HalfExpanded target, so with skipHalfExpanded false the sheet can
    // still only move between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = SheetNotHalfExpandedPredicate,
        skipHalfExpanded = false
    )

    // Back is intercepted only while the sheet is visible and hides it. Otherwise back falls
    // through to the normal handling.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }

    if (state.openAddressNotProvidedDialog) {
        // Both lambdas are remembered against their callbacks so the sheet gets stable instances.
        // manage sends Close before navigating to the scan home, so the dialog flag is reported
        // closed first.
        val manage = remember(events, navigation) {
            {
                events(ItemsViewAction.Close)
                navigation(ScanNavigation.ScanNavigationHome)
            }
        }
        val close = remember(events) { { events(ItemsViewAction.Close) } }
        DeleteBottomSheet(
            manage,
            close
        )
    }

    val currentRoute = CalneFenDestination.ROUTE_NAME
    Scaffold(
        topBar = {
            val topBarTitle = stringResource(R.string.bottom_nav_buy_it_again_label)
            val navigationUp = remember(navigation) { OpenDialogAction(navigation) }
            TopBarDefault(
                title = topBarTitle,
                onBackClick = navigationUp
            )
        },
        bottomBar = {
            BottomNavigation(
                selectedRoute = currentRoute,
                navController = navController,
                enabled = false,
                price = state.basketTotalValue
            )
        },
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // padding(it) applies the scaffold's inner padding so the content clears the top and
        // bottom bars.
        Box(
            modifier = Modifier
                .padding(it)
                .padding(bottom = 10.dp)
        ) {
            // Order matters here. The spinner shows only when nothing is loaded yet, and loaded
            // items stay visible during a refresh. For example, with 4 items and isPending true,
            // the list is shown. With 0 items and isPending false, the empty state is shown.
            when {
                state.items.isEmpty() && state.isPending -> loadingIndicator()
                state.items.isNotEmpty() -> calneFenList(state, events, navigation)
                else -> emptyState(navigation, isLoggedIn)
            }
        }
    }
}

@Composable
fun calneFenList(
    state: ItemsViewState,
    events: (ItemsViewAction) -> Unit,
    navigation: (BaseDestination) -> Unit
) {
    // The grid lays out state.items three per row, and each cell is cast to
    // ProductDisplayableItem. An entry of any other type throws. The bestsellers section is added
    // to the same LazyListScope, so it scrolls along with the grid.
    LazyColumn(modifier = Modifier.fillMaxSize(), content = {
        item { with(SortOptionsItem(state, events)) { invoke() } }
        with(RowItems) { gridItemsIndexed(
            state.items,
            3,
            Modifier.padding(horizontal = 0.dp),
            Arrangement.spacedBy(0.dp)
        ) { item, index -> Column { with(ItemGridContent(state, events, navigation)) { invoke(item as ProductDisplayableItem, index) } } } }
        BestsellersSection(
            this,
            state.bestsellers,
            navigation,
            state.ageVerificationState,
            ItemEventHandler(events, state)
        )

        if (state.isPending) {
            // It is appended after the bestsellers while a load is pending, so it sits at the end
            // of the list.
            item { sortHeaderComposable() }
        }
    })
}

@Composable
fun emptyState(navigation: (BaseDestination) -> Unit, isLoggedIn: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 42.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(62.dp)
                .background(SearchDividerStyle.iconBackground, CircleShape)
                .padding(14.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_buy_it_again),
                contentDescription = null,
                tint = SearchDividerStyle.iconTint
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            text = stringResource(R.string.buy_it_again_empty_screen_title),
            color = SearchDividerStyle.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The subtitle depends on login: signed-in users get the empty-screen text, and others get
        // the login prompt.
        Text(
            text = if (isLoggedIn) stringResource(R.string.buy_it_again_empty_screen_subtitle) else
                stringResource(R.string.buy_it_again_empty_screen_login),
            color = SearchDividerStyle.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.primary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The login button appears only for signed-out users. Its click handler is remembered per
        // navigation callback.
        if (!isLoggedIn) {
            val onLogin = remember(navigation) { CloseAction(navigation) }
            ActionButton(
                text = stringResource(R.string.all_login),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = SearchDividerStyle.buttonBackground),
                onClick = onLogin
            )
        }
    }
}

@Composable
fun loadingIndicator() {
    // Full width with the indicator centred and pushed 50dp down, so it sits near the top rather
    // than mid-screen.
    Box(
        modifier = Modifier.fillMaxWidth(fraction = 1f)
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 50.dp)
                .size(50.dp)
                .align(Alignment.Center),
            color = SearchDividerStyle.primary
        )
    }
}

@Composable
fun sortOption(
    text: String,
    currentSortType: SortOption,
    sortTypeNew: SortOption,
    events: (ItemsViewAction) -> Unit
) {
    // Selection is plain equality between the current and the chip's sort option.
    val isSelected = currentSortType == sortTypeNew
    // clip comes before background so the colour fills the rounded shape. clickable comes last, so
    // taps send SortChanged even when this option is already selected.
    val paddingValues = Modifier
        .clip(MaterialTheme.shapes.medium)
        .background(
            color = if (isSelected) SearchDividerStyle.chipSelected else SearchDividerStyle.chipUnselected
        )
        .clickable { events.invoke(ItemsViewAction.SortChanged(sortTypeNew)) }
    Row(
        modifier = paddingValues
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 4.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color =
            if (isSelected) SearchDividerStyle.chipSelectedText else SearchDividerStyle.chipUnselectedText
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}
