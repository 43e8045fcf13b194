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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.Action
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import app.home.sections.PromoItem
import app.navigation.OnboardingNavigation
import app.product.ui.ProductCard
import com.valtalia.app.R

/**
 * The home list. It shows, in order, the special categories section, the bestsellers row and the
 * categories, four per row, under their header.
 */
@Composable
fun HomeList(
    screenState: HomeState,
    onNavigate: (BaseModel) -> Unit,
    homeEventListener: (DialogEvent) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // special categories: an open category changes the source here, a closed one opens
        // its category screen
        item {
            CategoriesSection(
                categories = screenState.specialCategories,
                ageVerificationState = screenState.ageVerificationState,
                showViewAll = false,
                onViewAllClick = {},
                onClick = { isCategoryOpen, specialCategoryCode ->
                    if (isCategoryOpen) {
                        homeEventListener(DialogEvent.SourceChanged(Action.SpecialCategory(specialCategoryCode)))
                    } else {
                        onNavigate(OnboardingNavigation.OnboardingNavigationCategory(specialCategoryCode))
                    }
                },
            )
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
        item {
            SectionHeader(
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                text = stringResource(R.string.home_category_header_title),
                showViewAll = false,
                onViewAllClick = {},
            )
        }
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
