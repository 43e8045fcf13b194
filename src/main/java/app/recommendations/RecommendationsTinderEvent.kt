/*
 * Defines the actions the recommendations swipe screen can report as subtypes of one sealed class,
 * so a when over them can be exhaustive. A basket addition carries the product and the swipe
 * direction. Its analytics screen, source and list name are fixed for every instance.
 */
package app.recommendations

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.ui.swipe.Direction

sealed class RecommendationsTinderEvent {

    class AddressDialogDismissed : RecommendationsTinderEvent() {
        val showAddressDialog: Boolean = false
    }

    class Refreshed(val wasRefreshed: Boolean = false) : RecommendationsTinderEvent()

    object Back : RecommendationsTinderEvent()

    object Close : RecommendationsTinderEvent()

    class AddProductToBasket(
        val id: String,
        val ean: String,
        val price: Float,
        val title: String,
        itemSource: Outcome.Unauthorized,
        val direction: Direction,
    ) : RecommendationsTinderEvent() {

        val screenName: AnalyticsScreenEvent =
            AnalyticsScreenEvent.RecommendationsTinderEvent.instance

        val addedFrom: ProductListSource =
            ProductListSource.RecommendationsTinderSource.instance

        /**
         * Stored as the wider Outcome type, although the constructor accepts only
         * Outcome.Unauthorized.
         */
        val itemSource: Outcome = itemSource

        val itemListName: String = "recommendations_tinder"
    }
}
