/*
 * Builds the Compose UI for a product search screen. SearchContent is the root: it reads a
 * SearchState and shows dialogs while their flags or messages are set. It hosts a Scaffold with a
 * bottom bar, the SearchBar and a LazyColumn that SearchListBuilder fills. User input leaves as
 * SearchAction values through the events callback, and screen changes leave as BaseModel values
 * through the navigation callback. For age-restricted products, ProductCard wraps the pending
 * Action in SearchAction.SourceSelected, and SearchContent collects the verification results and
 * sends the matching SearchAction once a result is positive.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.actions.Action
import app.actions.AgeVerificationCallback
import app.actions.UiAction
import app.actions.isReset
import app.addresses2.showAddAddressScreen
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.analytics3.AnalyticsScreenEvent
import app.base.BaseModel
import app.cart.ui.RowItems.rowItems
import app.destinations.SearchDestination
import app.nav.BottomNavBar
import app.navigation.PaymentNavigation
import app.processing2.ProductDisplayableItem
import app.search2.SearchAction
import app.search2.SearchState
import app.search2.SearchType
import com.valtalia.app.R
import dialog.ErrorDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.product.ui.ProductItem
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import theme.ButtonColor
import app.theme.AppFontFamily as appFontFamily

/**
 * Emits a spacer, the message and another spacer straight into the caller's layout, with no
 * container of its own. The searched text is formatted into the string resource, and 65dp and 75dp
 * of space are kept above and below it.
 */
@Composable
fun NoResultsMessage(product: String) {
    Spacer(Modifier.height(65.dp))
    Text(
        text = stringResource(R.string.search_cant_find_result_text, product),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        color = Color(0xFF2E2E2E),
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        letterSpacing = 0.08.em,
        textAlign = TextAlign.Center
    )
    Spacer(Modifier.height(75.dp))
}

/**
 * Each of the three callbacks tests the same condition, item.verifyAge &&
 * !ageVerificationState.isReset(). When it holds, the click becomes SearchAction.SourceSelected
 * carrying an Action that SearchContent's collector completes after verification. For example,
 * with verifyAge true and a state that is not reset, an add click sends
 * SourceSelected(Action.AddProduct(...)). With verifyAge false, the same click sends
 * AddBestsellerProduct with the same ean, price and title.
 */
@Composable
internal fun ProductCard(
    item: ProductDisplayableItem,
    ageVerificationState: UiAction,
    events: (SearchAction) -> Unit,
    navigation: (BaseModel) -> Unit,
    addedFrom: ProductListSource,
    sourceInfo: Outcome,
) {
    // Captured here so a card click can drop the keyboard before it navigates or asks for
    // verification.
    val focusManager = LocalFocusManager.current

    ProductItem(
        product = item,
        ageVerificationState = ageVerificationState,
        onAddClick = {
            events(
                if (item.verifyAge && !ageVerificationState.isReset()) {
                    SearchAction.SourceSelected(
                        Action.AddProduct(
                            item.ean,
                            item.price,
                            item.title,
                            AnalyticsScreenEvent.SearchViewEvent.instance,
                            addedFrom = addedFrom,
                            sourceInfo = sourceInfo
                        )
                    )
                } else {
                    SearchAction.AddBestsellerProduct(
                        item.ean,
                        item.price,
                        item.title,
                        source = AnalyticsScreenEvent.SearchViewEvent.instance,
                        addedFrom = addedFrom,
                        sourceInfo = sourceInfo
                    )
                }
            )
        },
        onSubtractClick = {
            events(
                if (item.verifyAge && !ageVerificationState.isReset()) {
                    // Subtract paths pass Outcome.Empty as sourceInfo, not the card's sourceInfo
                    // parameter.
                    SearchAction.SourceSelected(
                        Action.SubtractProduct(item.ean, item.price, item.title, sourceInfo = Outcome.Empty)
                    )
                } else {
                    // The unverified subtract sends SearchAction.AddProduct, the same type the
                    // collector in SearchContent sends for a confirmed Action.SubtractProduct.
                    SearchAction.AddProduct(item.ean, item.price, item.title, sourceInfo = Outcome.Empty)
                }
            )
        },
        onCardClick = {
            focusManager.clearFocus()
            if (item.verifyAge && !ageVerificationState.isReset()) {
                events(
                    SearchAction.SourceSelected(
                        source = Action.Product(
                            productEan = item.ean,
                        )
                    )
                )
            } else {
                // Without verification, the card opens the product directly by its EAN.
                navigation(PaymentNavigation.PaymentNavigationEan(item.ean))
            }
        }
    )
}

@Composable
internal fun SearchContent(
    searchState: SearchState,
    onAgeVerificationSuccess: Flow<AgeVerificationCallback>,
    events: (SearchAction) -> Unit,
    navController: NavHostController,
    navigation: (BaseModel) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // This list state is shared by the focus-clearing effect below, which uses its first visible
    // index as a key, and by the LazyColumn.
    val pageStore = rememberLazyListState()

    // Drop the keyboard focus whenever the list scrolls to another item.
    LaunchedEffect(pageStore.firstVisibleItemIndex) {
        focusManager.clearFocus()
    }

    // The dialog stays on screen as long as the flag is true. It receives events so it can report
    // back through them.
    if (searchState.showSuggestProductDialog) {
        NewProductDialog(events)
    }

    // The dialog shows while errorMessage is non-null. Dismissing it sends ShowBestsellers and
    // does not touch the message here.
    searchState.errorMessage?.let {
        ErrorDialog(
            errorTitle = stringResource(R.string.all_default_error_title),
            message = it,
            onDismissRequest = {
                events(SearchAction.ShowBestsellers)
            }
        )
    }

    // The constant key starts one collector when this composable enters composition, and
    // recomposition does not restart it. Negative results and any other Action type are ignored.
    // collectLatest drops the handling of an older result if a newer one arrives.
    LaunchedEffect("AgeVerificationSuccess") {
        onAgeVerificationSuccess.collectLatest { callback ->
            when (val action = callback.source) {
                is Action.Product -> {
                    if (callback.positive) {
                        navigation(
                            PaymentNavigation.PaymentNavigationEan(action.productEan)
                        )
                    }
                }

                is Action.AddProduct -> {
                    if (callback.positive) {
                        events(
                            SearchAction.AddBestsellerProduct(
                                action.ean,
                                action.price,
                                action.title,
                                action.source,
                                addedFrom = action.addedFrom,
                                sourceInfo = action.sourceInfo
                            )
                        )
                    }
                }

                is Action.SubtractProduct -> {
                    if (callback.positive) {
                        // A confirmed subtract sends SearchAction.AddProduct with the action's
                        // fields, the same as the unverified subtract in ProductCard.
                        events(
                            SearchAction.AddProduct(
                                action.ean,
                                action.price,
                                action.title,
                                action.sourceInfo
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    // Both buttons send ClearRecentSearches. Only the add-address button also navigates with
    // PaymentNavigationBack.
    if (searchState.openAddressNotProvidedDialog) {
        showAddAddressScreen(
            onAddAddressClicked = {
                events(SearchAction.ClearRecentSearches)
                navigation(
                    PaymentNavigation.PaymentNavigationBack
                )
            },
            onCloseClicked = {
                events(SearchAction.ClearRecentSearches)
            }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            BottomNavBar(
                selectedRoute = SearchDestination.createRoute(""),
                navController = navController,
                price = searchState.basketTotalValue
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF3F3F3))
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SearchBar(searchState.query, events, navigation)

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = pageStore,
                contentPadding = PaddingValues(
                    bottom = (LocalConfiguration.current.screenHeightDp * 0.6).dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // SearchListBuilder returns a function, which is applied to this LazyListScope to
                // add the result rows.
                SearchListBuilder(searchState, navigation, events)(this)
            }
        }
    }
}

/**
 * Shows a card that invites the user to suggest a product. Its button sends ClearSearch, and the
 * button's content comes from SearchSuggestComposables.suggestButtonItem.
 */
@Composable
internal fun EmptyState(events: (SearchAction) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFF4EBFF))
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 20.dp, horizontal = 18.dp),
        ) {
            Text(
                text = stringResource(R.string.search_suggest_a_product_title),
                color = Color(0xFF7360A4),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
                letterSpacing = 0.08.em,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            )
            Text(
                text = stringResource(R.string.search_suggest_a_product_subtitle),
                color = Color(0xFF7360A4),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily,
                letterSpacing = 0.08.em,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 30.dp, top = 11.dp, end = 30.dp, bottom = 15.dp)

            )
            Button(
                onClick = { events(SearchAction.ClearSearch) },
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = ButtonColor),
                content = SearchSuggestComposables.suggestButtonItem
            )
        }
    }
}

/**
 * Wraps the shared search bar component. Each edit sends UpdateSearchQuery with the whole
 * TextFieldValue, so cursor and selection are kept, along with a TextSearchType built from its
 * text. The keyboard's search key sends ClearSearchHistory. The leading icon sends
 * BaseModel.DefaultInstance to navigation.
 */
@Composable
internal fun SearchBar(
    query: TextFieldValue,
    events: (SearchAction) -> Unit,
    navigation: (BaseModel) -> Unit,
) {
    app.ui.search.SearchBar(
        modifier = Modifier,
        value = query,
        onValueChange = { query ->
            events(SearchAction.UpdateSearchQuery(query, SearchType.TextSearchType(query.text)))
        },
        textColor = Color(0xFF2E2E2E),
        placeholderText = stringResource(R.string.search_hint),
        fontFamily = appFontFamily,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            events(SearchAction.ClearSearchHistory)
        }),
        onLeadingClick = {
            navigation(BaseModel.DefaultInstance)
        },
        showLeadingIcon = true
    )
}

/**
 * As a LazyListScope extension, this can only be called inside lazy list content, such as the
 * builder used by SearchContent. The products go to rowItems with the argument 3 and zero
 * horizontal padding. Each card is tagged with ProductListSource.SearchSource as its addedFrom
 * value and with the given sourceInfo.
 */
fun LazyListScope.ProductGrid(
    products: List<ProductDisplayableItem>,
    ageVerificationState: UiAction,
    navigation: (BaseModel) -> Unit,
    events: (SearchAction) -> Unit,
    sourceInfo: Outcome,
) {
    rowItems(products, 3, Modifier.padding(horizontal = 0.dp)) {
        ProductCard(
            it as ProductDisplayableItem,
            ageVerificationState,
            events,
            navigation,
            ProductListSource.SearchSource.instance,
            sourceInfo,
        )
    }
}
