/*
 * Handles the add button on a product card by sending exactly one CategoryEvent to onResult. A
 * product that needs age verification, while the cart state is not reset, produces SourceSelected
 * wrapping AddProduct. Every other case produces ProductViewed. Both events carry the same
 * product-list source and a sourceInfo taken from the two categoryKey values.
 */
package app.home.sections

import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.category.CategoryEvent
import app.category.CategoryState
import app.category2.CategoryDisplayableItem
import app.core.spacesToUnderscores
import app.processing2.ProductDisplayableItem

class ProductCartAction(
    private val product: ProductDisplayableItem,
    private val cartState: UiAction,
    private val onResult: (CategoryEvent) -> Unit,
    private val priceA: CategoryDisplayableItem,
    private val priceB: CategoryDisplayableItem,
    private val category: CategoryState
) : () -> Unit {
    override fun invoke() {
        val source = ProductListSource.ProductListSourceItem.instance
        // The screen instance is used only in the AddProduct branch.
        val productScreen = AnalyticsScreenEvent.CategoryEvent.instance

        onResult(
            if (product.verifyAge && !cartState.isReset()) {
                // AddProduct carries the EAN, price and title, plus the category screen as its
                // source.
                CategoryEvent.SourceSelected(
                    Action.AddProduct(
                        ean = product.ean,
                        price = product.price,
                        title = product.title,
                        source = productScreen,
                        addedFrom = source,
                        sourceInfo = Outcome.Failure((priceA.categoryKey + priceB.categoryKey).toString()),
                    )
                )
            } else {
                // viewItemList joins the main-category and subcategory titles with a slash between
                // them. Each title is first passed through spacesToUnderscores.
                CategoryEvent.ProductViewed(
                    ean = product.ean,
                    weight = product.price,
                    title = product.title,
                    addedFrom = source,
                    sourceInfo = Outcome.Failure((priceA.categoryKey + priceB.categoryKey).toString()),
                    viewItemList = "${category.mainCategoryTitle.spacesToUnderscores}/${category.subCategoryTitle.spacesToUnderscores}",
                )
            }
        )
    }
}
