/*
 * Compose UI for one product screen. AgeVerificationScreen draws it from a ProductState and sends
 * the user's choices out through two callbacks: ProductEvent values go to events, and BaseModel
 * navigation targets go to navigationClicks. It also turns an error text in the state into a
 * navigation plus a message, and turns each age check result from a flow into an add, subtract,
 * open or leave. AnimatedErrorBanner wraps the product details in a surface that animates its
 * size, and SectionHeaderWithList gives a titled row of product cards. PagerWithIndicator is a
 * standalone looping pager that can show dots, a thumbnail row and an automatic page advance.
 */
package product.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.base.BaseModel
import app.product.ProductEvent
import app.product.ProductState
import app.actions.AgeVerificationCallback
import app.actions.Action
import app.actions.UiAction
import app.navigation.SettingsNavigation
import app.addresses2.showAddAddressScreen
import app.search3.TopBar
import app.product.ui.ProductItem
import app.ui.payments.SectionHeader
import dots.DotIndicator
import app.connectivity.IdleState
import app.processing2.ProductDisplayableItem
import ui.SearchDividerStyle

/**
 * BaseModel.DefaultInstance is the target this screen passes to navigationClicks to leave the
 * product: on an error text, on a negative Close result, and on back while collapsed.
 */
@Composable
fun AgeVerificationScreen(
    state: ProductState,
    onAgeVerificationCallback: Flow<AgeVerificationCallback>,
    events: (ProductEvent) -> Unit,
    navigationClicks: (BaseModel) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // stringResource is composable, so the text is resolved here in composition; the coroutine
    // below only reads the resulting string.
    val errorMessage = stringResource(R.string.deeplink_product_unavailable)

    // Keyed on exceptionText, so this reruns each time the text changes. awaitFrame holds the
    // check until the next frame. A null or blank text does nothing.
    LaunchedEffect(state.exceptionText) {
        awaitFrame()
        if (!state.exceptionText.isNullOrBlank()) {
            navigationClicks(BaseModel.DefaultInstance)
            // The emit runs in the screen's remembered scope, not in this effect's scope, so it is
            // not cancelled when a new exceptionText restarts the effect.
            coroutineScope.launch {
                IdleState.messages.emit(errorMessage)
            }
        }
    }

    // A constant key starts the collection once, and it lasts while the screen stays composed.
    // collectLatest drops the handling of an older callback when a newer one arrives.
    LaunchedEffect("AgeVerificationSuccess") {
        onAgeVerificationCallback.collectLatest { ageVerificationCallback ->
            // A product is opened only on a positive result, as add and subtract are replayed.
            if (ageVerificationCallback.source is Action.Product && !ageVerificationCallback.positive) return@collectLatest
            // when smart-casts source to each Action type, so its fields can be read directly. The
            // Product branch is reached only for positive results because of the guard above.
            when (ageVerificationCallback.source) {
                is Action.AddProduct -> {
                    // A negative result for an add is dropped. A positive one forwards the item
                    // fields, with addedFrom passed as its enum name.
                    if (ageVerificationCallback.positive) {
                        events(
                            ProductEvent.AddProduct(
                                ageVerificationCallback.source.ean,
                                ageVerificationCallback.source.price,
                                ageVerificationCallback.source.title,
                                ageVerificationCallback.source.source,
                                ageVerificationCallback.source.sourceInfo,
                                ageVerificationCallback.source.addedFrom.name,
                            )
                        )
                    }
                }

                is Action.SubtractProduct -> {
                    if (ageVerificationCallback.positive) {
                        events(
                            ProductEvent.SubtractProduct(
                                ageVerificationCallback.source.ean,
                                ageVerificationCallback.source.price,
                                ageVerificationCallback.source.title,
                                ageVerificationCallback.source.sourceInfo,
                            )
                        )
                    }
                }

                is Action.Close -> {
                    // Close is the opposite case: only a negative result leaves the screen, and a
                    // positive one does nothing.
                    if (!ageVerificationCallback.positive) {
                        navigationClicks(BaseModel.DefaultInstance)
                    }
                }

                is Action.Product -> navigationClicks(
                    SettingsNavigation.SettingsNavigationCode(
                        (ageVerificationCallback.source as Action.Product).productEan
                    )
                )

                else -> Unit
            }
        }
    }

    // Always enabled. Back first collapses an expanded product by clearing its events, and only a
    // collapsed product leaves the screen.
    BackHandler(true) {
        if (state.isExpanded) {
            events(ProductEvent.ClearAllEvent)
        } else {
            navigationClicks(BaseModel.DefaultInstance)
        }
    }

    // The dialog shows while the flag is set. Both buttons send ConfirmEvent, and only adding an
    // address also navigates back.
    if (state.openAddressNotProvidedDialog) {
        showAddAddressScreen(
            onAddAddressClicked = {
                events(ProductEvent.ConfirmEvent)
                navigationClicks(SettingsNavigation.SettingsNavigationBack)
            },
            onCloseClicked = {
                events(ProductEvent.ConfirmEvent)
            }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = theme.BackgroundColor,
        topBar = {
            TopBar(
                title = if (state.isExpanded) state.product?.title.orEmpty() else "",
                onBackClick = ProductActionDispatcher(
                    state,
                    events,
                    navigationClicks
                ),
                modifier = Modifier.padding(bottom = 4.dp)
            )
        },
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The column follows only the flags and lists of this state: while loading only the
                // spinner shows, with an error or no product nothing; the also-bought and suggested
                // rows show while the product is collapsed, each only when it has products.
                when {
                    // While loading, the single item is the header slot, whatever the other fields
                    // hold.
                    state.isLoading -> item(content = ProductComposables.HeaderSlot)
                    state.exceptionText != null || state.product == null -> Unit
                    else -> {
                        item { AnimatedErrorBanner(state, events, navigationClicks) }
                        if (!state.isExpanded && state.recommendedProducts.isNotEmpty()) item {
                            // Clicking the also-bought header opens a link for this screen's ean,
                            // and clicking the suggested header goes home.
                            SectionHeaderWithList(R.string.product_also_bought, state.recommendedProducts, state.ageVerificationState,
                                events, navigationClicks) { navigationClicks(SettingsNavigation.SettingsNavigationLink(state.ean)) }
                        }
                        if (!state.isExpanded && state.suggestedProducts.isNotEmpty()) item {
                            SectionHeaderWithList(R.string.all_suggested_products, state.suggestedProducts, state.ageVerificationState,
                                events, navigationClicks) { navigationClicks(SettingsNavigation.SettingsNavigationHome) }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Only the size of items is read here. The page content comes from onLongClick, which receives the
 * item index for each page. onTitleClick turns the dots on, onDrugClick turns the thumbnail row
 * on, drugTypeEnabled turns the automatic advance on, and indicatorEnabled turns looping on.
 */
@Composable
fun PagerWithIndicator(
    items: List<Any>,
    onTitleClick: Boolean = true,
    onDrugClick: Boolean = true,
    drugTypeEnabled: Boolean = false,
    indicatorEnabled: Boolean = true,
    shouldRenderPromoText: Boolean = false,
    onPromoClick: (@Composable (Int, Boolean, () -> Unit) -> Unit)? = null,
    onLongClick: @Composable PagerScope.(Int) -> Unit,
) {
    if (items.isEmpty()) return
    val itemCount = items.size
    // A looping pager starts in the middle of its page range so it can be scrolled both ways
    val initialPage = if (indicatorEnabled) {
        if (itemCount == 1) 0 else 16383
    } else {
        // Without the indicator the page count is itemCount, so initialPage 0 is the first page
        // and the first item; page indices are still mapped relative to
        // this value.
        0
    }
    val pagerState = rememberPagerState(initialPage = initialPage) {
        // A looping pager gets Short.MAX_VALUE pages, and 16383 is half of that rounded down. A
        // single item never loops.
        if (indicatorEnabled && itemCount != 1) Short.MAX_VALUE.toInt() else itemCount
    }
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    if (itemCount > 1 && drugTypeEnabled) {
        // Keyed on currentPage, so every page change, by hand or by this effect, restarts the
        // three-second wait.
        LaunchedEffect(pagerState.currentPage) {
            // Each page stays in view for three seconds before the next scroll.
            delay(3000)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    Column(
        modifier = if (shouldRenderPromoText) Modifier.fillMaxSize() else Modifier.fillMaxWidth(),
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .then(if (shouldRenderPromoText) Modifier.weight(1f) else Modifier),
        ) { page ->
            onLongClick((page - initialPage).mod(itemCount))
        }
        // This index drives both the dots and the highlighted thumbnail, so both always agree with
        // the visible page.
        val currentIndex = if (itemCount == 1) 0 else (pagerState.currentPage - initialPage).mod(itemCount)
        if (onTitleClick) {
            // When the dots are off, a 26 dp spacer keeps the same gap below the pager as the
            // dots' bottom padding.
            DotIndicator(
                Modifier
                    .padding(top = 16.dp, bottom = 26.dp)
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                items.size,
                currentIndex,
                4,
            )
        } else Spacer(modifier = Modifier.height(26.dp))
        if (onDrugClick && onPromoClick != null) {
            LazyRow(
                modifier = Modifier
                    .padding(bottom = 45.dp)
                    .fillMaxWidth()
                    .height(66.dp),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                items(items.size) { index ->
                    onPromoClick(index, index == currentIndex) {
                        coroutineScope.launch {
                            // The scroll moves by the index difference, so it stays within the
                            // current loop cycle. At page 16384 (index 1) with 3 items, tapping
                            // index 2 scrolls to 16385, and tapping 0 scrolls to 16383.
                            pagerState.animateScrollToPage(pagerState.currentPage + index - currentIndex)
                        }
                    }
                    // Every thumbnail but the last is followed by a 7 dp gap.
                    if (index < items.size - 1) Spacer(modifier = Modifier.width(7.dp))
                }
            }
            // Scrolls the thumbnail row so the selected thumbnail comes into view whenever the
            // page changes.
            LaunchedEffect(currentIndex) {
                listState.animateScrollToItem(currentIndex)
            }
        }
    }
}

@Composable
fun AnimatedErrorBanner(
    uiState: ProductState,
    dispatchUiEvent: (ProductEvent) -> Unit,
    navigate: (BaseModel) -> Unit,
) {
    // With no product, the banner draws nothing.
    val product = uiState.product ?: return

    // The three progress values are remembered here, so they survive recomposition of the details
    // below. They are created once per banner, with the outside loading value starting at 1 and
    // the others at 0.
    val progressInside = remember { mutableFloatStateOf(0f) }
    val progressOutside = remember { mutableFloatStateOf(0f) }

    val loadingProgressOutside = remember { mutableFloatStateOf(1f) }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(tween(150, easing = LinearEasing))
            .padding(bottom = if (uiState.isExpanded) 0.dp else 8.dp),
        shape = RectangleShape,
        color = Color.White,
        elevation = if (uiState.isExpanded) 0.dp else 4.dp,
    ) {
        ProductDetailsContent(
            uiState = uiState,
            onItemClick = dispatchUiEvent,
            progressInside = progressInside,
            progressOutside = progressOutside,
            loadingProgressOutside = loadingProgressOutside,
            onNavigate = navigate,
        )
    }
}

@Composable
fun SectionHeaderWithList(
    title: Int,
    products: List<ProductDisplayableItem>,
    model: UiAction,
    onProductClick: (ProductEvent) -> Unit,
    onBookmarkClick: (BaseModel) -> Unit,
    onClick: () -> Unit = {},
) {
    // The header calls onClick, which does nothing unless the caller passes an action.
    SectionHeader(
        name = stringResource(title),
        modifier = Modifier.padding(8.dp),
        color = SearchDividerStyle.secondary,
        onClick = onClick,
    )
    LazyRow(
        contentPadding = PaddingValues(start = 14.dp),
    ) {
        // One card a product (model is the age check's state), each with its own add, subtract and open actions.
        items(products.size, contentType = IndexedItemMapper(products, NullItemKeyProvider)) { index ->
            val product = products[index]
            // Each card's three actions are built from that card's product, the shared age check
            // state and the two callbacks. Only the card click also gets the navigation callback.
            ProductItem(
                product = product,
                ageVerificationState = model,
                onAddClick = SuggestedProductsClickAction(product, model, onProductClick),
                onSubtractClick = SuggestedItemTapAction(product, model, onProductClick),
                onCardClick = SuggestionsNavigationAction(product, model, onProductClick, onBookmarkClick),
            )
        }
    }
}
