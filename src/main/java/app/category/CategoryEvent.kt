/*
 * These are the category screen's events. Being sealed, a when over them can be exhaustive.
 * Product events carry the ean, weight, title and analytics outcome, and Reload and BackPressed
 * carry no data.
 */
package app.category

import app.actions.Action
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.category2.CategoryDisplayableItem

sealed class CategoryEvent {
    data class SendTorraRaCategorySeenEvent(val categoryId: Long) : CategoryEvent() {
        /**
         * This is written out by hand, but it gives the same text a data class would produce for
         * this single property.
         */
        override fun toString(): String {
            return "SendTorraRaCategorySeenEvent(categoryId=$categoryId)"
        }
    }

    class CategoryOpened(val category: CategoryDisplayableItem) : CategoryEvent()

    class SourceSelected(val source: Action) : CategoryEvent()

    /**
     * addedFrom is kept on the event: the view model passes it on to the basket.
     */
    class ProductViewed(
        val ean: String,
        val weight: Float,
        val title: String,
        val addedFrom: ProductListSource,
        val sourceInfo: Outcome,
        val viewItemList: String
    ) :
        CategoryEvent()

    /**
     * Unlike ProductViewed, a tap carries no addedFrom or viewItemList.
     */
    class ProductTapped(
        val ean: String,
        val weight: Float,
        val title: String,
        val sourceInfo: Outcome,
    ) : CategoryEvent()

    class SubCategorySelected(val subCategoryName: String) : CategoryEvent()

    object Reload : CategoryEvent()

    object BackPressed : CategoryEvent()

    class ScreenOpened(val remoteName: String) : CategoryEvent()
}
