package app.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import app.home.sections.PromoItem
import app.navigation.OnboardingNavigation
import app.product.ui.ProductCard
import app.storyteller.ui.StorytellerListView2
import app.theme.AppFontFamily
import app.theme.HeaderTextColor
import com.valtalia.app.R
import delivery.address.Address2
import delivery.address.toDisplayable

/**
 * The home list. It shows, in order, the top bar (the drawer's button and the delivery address, whose
 * tap opens the address list), the stories row (given [storiesRow]), the promo slider, the special categories
 * section, the bestsellers row and the categories, four per row, under their header.
 */
@Composable
fun HomeList(
    screenState: HomeState,
    drawerState: DrawerState,
    onNavigate: (BaseModel) -> Unit,
    homeEventListener: (DialogEvent) -> Unit,
    promoSliderEventListener: (app.promo2.Action) -> Unit,
    onPromoSliderEvent: (app.promo2.Effect) -> Unit,
    storiesRow: Lazy<StorytellerListView2>? = null,
) {
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // the slider's width: the screen's
    val sliderWidth = rememberUpdatedState(LocalConfiguration.current.screenWidthDp.dp)
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            HomeTopBar(
                address = screenState.currentAddress,
                onMenuClick = CoroutineLaunchAction(scope, focusManager, drawerState),
                onAddressClick = SelectOptionAction(onNavigate),
            )
        }
        // the stories row: round tiles of the default category, drawn once the stories have loaded
        if (storiesRow != null) {
            item { CircleRowItem(screenState, storiesRow)(this) }
        }
        // the promo slider: its events go to the view model, its links to the screen
        if (screenState.sliderItems.isNotEmpty()) {
            item {
                CategoryItemLambda(screenState, promoSliderEventListener, onPromoSliderEvent, sliderWidth)(this)
            }
        }
        // special categories: an open category changes the source here, a closed one opens
        // its category screen
        item {
            CategoryListItemsLambda(screenState, homeEventListener, onNavigate)(this)
        }
        // bestsellers in one row; a tap opens the product screen for that ean
        if (screenState.bestsellers.isNotEmpty()) {
            item {
                SectionHeader(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    text = stringResource(R.string.home_bestsellers_title),
                    showViewAll = false,
                    onViewAllClick = {},
                )
            }
            item {
                LazyRow(contentPadding = PaddingValues(horizontal = 8.dp)) {
                    items(screenState.bestsellers) { product ->
                        Column(Modifier.width(120.dp).clickable {
                            onNavigate(OnboardingNavigation.OnboardingNavigationEan(product.ean))
                        }) {
                            ProductCard(product, screenState.ageVerificationState)
                        }
                    }
                }
            }
        }
        item(content = HomeComposables.categoryHeaderContent)
        // categories, four per row; a tap opens that category's screen
        val rows = screenState.categories.chunked(4)
        items(rows.size) { rowIndex ->
            val scope = this
            Row(Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp)) {
                for (column in 0 until 4) {
                    val category = rows[rowIndex].getOrNull(column)
                    Column(Modifier.weight(1f)) {
                        if (category != null) {
                            Column(Modifier.clickable {
                                onNavigate(OnboardingNavigation.OnboardingNavigationTimed(category.categoryKey))
                            }) {
                                PromoItem(category)(scope)
                            }
                        }
                    }
                }
            }
        }
    }
}


/** The drawer's (hamburger) button and the current delivery address with its drop-down arrow. */
@Composable
private fun HomeTopBar(address: Address2?, onMenuClick: () -> Unit, onAddressClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onMenuClick, content = HomeComposables.menuIconContent)
        Row(Modifier.weight(1f).clickable(onClick = onAddressClick), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = address?.toDisplayable()?.title ?: stringResource(R.string.home_choose_address),
                modifier = Modifier.weight(1f, fill = false),
                color = HeaderTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(6.dp))
            HomeComposables.backIconContent()
        }
    }
}
