/*
 * Turns a category's subcategory products into product display items and reports them to the view
 * model's event logger, together with a screen view and a category click. A map from subcategory
 * remote id to name is built first, so each product carries its own subcategory name. The parent
 * fields come from the category itself. The three tracking calls run one after another on the IO
 * dispatcher, and load() returns only after all of them finish.
 */
package app.category

import app.analytics.AnalyticsEvent
import app.category2.CategoryDisplayableItem
import app.processing2.ProductDisplayableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryLoader(
    private val viewModel: PromotionViewModel,
    private val category: CategoryDisplayableItem
) {

    suspend fun load() {
        // If two subcategories share a remote id, associate keeps the later name, so products of
        // both get that one name.
        val subCategoriesMap = category.subCategories.associate { it.remoteId to it.name }

        // The product list keeps subcategory order, then each subcategory's own product order.
        val products = category.subCategories
            .flatMap { it.products }
            .map {
                ProductDisplayableItem(
                    ean = it.ean,
                    categoryId = it.categoryId,
                    categoryName = subCategoriesMap[it.categoryId].orEmpty(),
                    parentCategoryId = category.remoteId.toString(),
                    parentCategoryName = category.name,
                    title = it.title,
                    subtitle = it.subtitle,
                    headline = it.headline,
                    price = it.price,
                    priceBeforePromo = it.priceBeforePromo,
                    promoText = it.promoText,
                    packInfo = it.packInfo,
                    imagePath = it.imagePath,
                    isPromo = it.isPromo,
                    isNew = it.isNew,
                    isCold = it.isCold,
                    isHit = it.isHit,
                    isBundle = it.isBundle,
                    isRecyclable = it.isRecyclable,
                    productState = it.productState,
                    quantity = it.quantity,
                    verifyAge = it.verifyAge,
                    pricePerUnitText = it.pricePerUnitText,
                )
            }

        withContext(Dispatchers.IO) {
            // The item-list event carries the full mapped product list; an empty category still
            // sends it with no products.
            viewModel.eventLogger.track(
                AnalyticsEvent.ViewItemListEvent(
                    itemCategoryId = category.remoteId,
                    name = category.name,
                    productList = products
                )
            )
            viewModel.eventLogger.track(
                AnalyticsEvent.ScreenViewEvent(
                    screenName = "category_screen",
                    screenClass = category.name
                )
            )
            viewModel.eventLogger.track(
                AnalyticsEvent.ClickCategoryEvent(
                    remoteName = category.name
                )
            )
        }
    }
}
