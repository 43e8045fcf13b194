/*
 * Renders a category screen from a CategoryState. It keeps the chosen tab index as local Compose
 * state, replays a held product action once an age check is answered yes, shows the add-address
 * sheet while the state asks for it, and lays out the chosen category's sections in an adaptive
 * grid. Tab clicks and back presses go to the view model as CategoryEvents through eventHandler,
 * and navigation goes out through clickHandler. The screen does not change CategoryState itself.
 */
package app.home.sections

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.addresses2.showAddAddressScreen
import app.base.BaseModel
import app.category.CategoryEvent
import app.category.CategoryState
import app.destinations.CategoryDestination
import app.nav.BottomNavBar
import app.navigation.CartNavigation
import app.core.spacesToUnderscores
import app.promo2.Effect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The category screen (a category opened from the home, a deep link or a special category code):
 * the categories as tabs, and the chosen one's products grouped by subcategory, each product
 * through [ProductGridItems], above the bottom navigation bar.
 */
object SpecialCategoryScreen {
    /**
     * Recomposes on each new state; notificationFlow is the LaunchedEffect key, so passing a new
     * flow instance restarts its collection.
     */
    @Composable
    fun Screen(
        state: CategoryState,
        actionFlow: Flow<Long>,
        notificationFlow: Flow<AgeVerificationCallback>,
        eventHandler: (CategoryEvent) -> Unit,
        promoHandler: (app.promo2.Action) -> Unit,
        clickHandler: (BaseModel) -> Unit,
        promoClickHandler: (Effect) -> Unit,
        navController: NavHostController,
    ) {
        val categories = state.categories
        // initialPage is -1 until the view model has matched the opened category
        var selected by remember(categories, state.initialPage) {
            // Keyed on categories and initialPage, so a new list or a newly matched page resets
            // the chosen tab, and -1 becomes 0, the first tab.
            mutableIntStateOf(state.initialPage.coerceAtLeast(0))
        }

        // Lets the long-running collector below read the latest titles without restarting whenever
        // state changes.
        val current by rememberUpdatedState(state)
        // An answered age check replays the held action (as the search screen does).
        LaunchedEffect(notificationFlow) {
            // collectLatest cancels the handling of a previous callback when a newer one arrives.
            notificationFlow.collectLatest { callback ->
                if (callback.positive) {
                    // A negative answer is ignored; only opening, adding and subtracting a product
                    // are replayed, and any other action is dropped. The viewed event's path is
                    // the main title and the subtitle, each passed through spacesToUnderscores and
                    // joined by a slash.
                    when (val action = callback.source) {
                        is Action.Product -> clickHandler(CartNavigation.CartNavigationProduct(action.productEan))
                        // the same events the product card sends when no age check is needed
                        is Action.AddProduct -> eventHandler(
                            CategoryEvent.ProductViewed(
                                action.ean, action.price, action.title, action.addedFrom, action.sourceInfo,
                                "${current.mainCategoryTitle.spacesToUnderscores}/${current.subCategoryTitle.spacesToUnderscores}",
                            )
                        )
                        is Action.SubtractProduct -> eventHandler(
                            CategoryEvent.ProductTapped(action.ean, action.price, action.title, action.sourceInfo)
                        )
                        else -> Unit
                    }
                }
            }
        }

        // An add without a chosen address asks for one (as the search screen does).
        if (state.openAddressNotProvidedDialog) {
            // Shown on every recomposition while the flag holds; both buttons send BackPressed
            // first, and adding an address then also navigates to checkout.
            showAddAddressScreen(
                onAddAddressClicked = {
                    eventHandler(CategoryEvent.BackPressed)
                    clickHandler(CartNavigation.CartNavigationCheckout)
                },
                onCloseClicked = { eventHandler(CategoryEvent.BackPressed) },
            )
        }

        // System back sends BackPressed to the view model first, then hands clickHandler the
        // default model for navigation.
        BackHandler {
            eventHandler(CategoryEvent.BackPressed)
            clickHandler(BaseModel.DefaultInstance)
        }

        // An index with no matching category gives null, so the title falls back to an empty
        // string and no grid is drawn.
        val category = categories.getOrNull(selected)
        Scaffold(
            bottomBar = {
                BottomNavBar(
                    selectedRoute = CategoryDestination.route,
                    navController = navController,
                    price = state.basketTotalValue,
                )
            },
        ) { paddingValues ->
            Column(Modifier.fillMaxSize().padding(paddingValues)) {
                // The view model's main title wins; when it is empty, the chosen category's name
                // is shown instead, or nothing.
                Text(
                    text = state.mainCategoryTitle.ifEmpty { category?.name.orEmpty() },
                    modifier = Modifier.padding(16.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // With a single category there is no tab row at all.
                if (categories.size > 1) {
                    // coerceAtMost keeps the tab row's index within the tabs even if the local
                    // index runs past them.
                    ScrollableTabRow(selectedTabIndex = selected.coerceAtMost(categories.size - 1)) {
                        // A tab click moves the local index at once and asks the view model to
                        // open that category.
                        categories.forEachIndexed { index, item ->
                            Tab(
                                selected = index == selected,
                                onClick = {
                                    selected = index
                                    eventHandler(CategoryEvent.CategoryOpened(item))
                                },
                                text = { Text(item.name) },
                            )
                        }
                    }
                }
                if (category != null) {
                    // A category without subcategories shows its own products as one section.
                    val sections = category.subCategories.ifEmpty { listOf(category) }
                    // Adaptive columns at least 140 dp wide: a 360 dp wide grid gets two columns,
                    // because only two whole 140 dp columns fit.
                    LazyVerticalGrid(columns = GridCells.Adaptive(140.dp), modifier = Modifier.fillMaxSize()) {
                        // Each section adds a full-width header row and then its products, so
                        // every header starts a new line.
                        sections.forEach { section ->
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                Text(section.name, modifier = Modifier.padding(16.dp), fontWeight = FontWeight.SemiBold)
                            }
                            // No key is given, so grid items are identified by their position.
                            items(section.products) { product ->
                                Box(Modifier.padding(4.dp)) {
                                    // ProductGridItems is built first and then invoked with the
                                    // box scope and the product; it is given the whole category
                                    // and section for the events it sends.
                                    ProductGridItems(state.ageVerificationState, eventHandler, category, section, state, clickHandler)(this, product)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
