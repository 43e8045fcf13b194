/*
 * Enumerates the events a search screen can raise: text and query changes, showing or clearing
 * recent searches and bestsellers, choosing a source action, suggesting a product and adding
 * products. Events without data are singletons; the rest carry their inputs as properties.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue
import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource

sealed class SearchAction {
    class SearchTextChanged(val searchText: String) : SearchAction()
    object ShowRecentSearches : SearchAction()
    object ShowBestsellers : SearchAction()
    object ClearRecentSearches : SearchAction()
    object ClearSearchHistory : SearchAction()
    class SourceSelected(val source: Action) : SearchAction()
    class AddBestsellerProduct(
        val ean: String,
        val weight: Float,
        val title: String,
        val source: AnalyticsScreenEvent,
        addedFrom: ProductListSource,
        val sourceInfo: Outcome
    ): SearchAction(){
        /**
         * Fixed for every instance, so each bestseller add reports the same list name.
         */
        val itemListName = "bestsellers"
    }

    data class SendProductRecommendation(val recommendation: String) : SearchAction()
    object ClearSearch : SearchAction()

    data class UpdateSearchQuery(val query: TextFieldValue, val type: SearchType) : SearchAction()

    class AddProduct(val ean: String, val weight: Float, val title: String, val sourceInfo: Outcome) : SearchAction()
}
