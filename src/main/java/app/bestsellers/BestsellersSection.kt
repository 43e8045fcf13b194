/*
 * Adds items to the caller's LazyListScope rather than drawing on its own, so it has to be called
 * inside a lazy list builder. Every card reports through onEvent or navigation, and the section
 * keeps no state.
 */
package app.bestsellers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.UiAction
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.navigation.ScanNavigation
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem
import com.valtalia.app.R

/**
 * The bestsellers row under a product list: a title and one row of product cards. Adding sends
 * AddToBasketEvent, taking one off sends ProductClicked, a card tap opens the product. Nothing is
 * shown while the list is empty.
 */
fun BestsellersSection(
    scope: LazyListScope,
    bestsellers: List<ProductDisplayableItem>,
    navigation: (BaseModel) -> Unit,
    ageVerificationState: UiAction,
    onEvent: (DialogEvent) -> Unit,
) {
    // Returning before any item is added keeps an empty title out of the list.
    if (bestsellers.isEmpty()) return
    // The title is its own list item, so it scrolls with the outer list above the row.
    scope.item {
        Text(
            text = stringResource(R.string.home_bestsellers_title),
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
    // The whole horizontal row is a single item of the outer list.
    scope.item {
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp)) {
            // One card per product, in list order. Both events carry the product's ean, price and
            // title and the CalneFen screen event. Adding also carries the bestsellers source and
            // the "bestsellers" label.
            items(bestsellers) { product ->
                ProductItem(
                    product = product,
                    ageVerificationState = ageVerificationState,
                    onAddClick = {
                        onEvent(DialogEvent.AddToBasketEvent(product.ean, product.price, product.title,
                            AnalyticsScreenEvent.CalneFenEvent.instance, ProductListSource.BestsellersSource.instance, "bestsellers"))
                    },
                    onSubtractClick = {
                        onEvent(DialogEvent.ProductClicked(product.ean, product.price, product.title, AnalyticsScreenEvent.CalneFenEvent.instance))
                    },
                    onCardClick = { navigation(ScanNavigation.ScanNavigationProduct(product.ean)) },
                )
            }
        }
    }
}
