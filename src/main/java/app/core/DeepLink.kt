package app.core

/**
 * A closed set of deep-link targets, each carrying only the data its destination needs;
 * subCategoryId may be absent.
 */
sealed class DeepLink {
    data class ProductDeepLink(val productEan: String) : DeepLink()
    data class ContestDeepLink(val webViewLink: String) : DeepLink()
    data class CategoryDeepLink(val categoryId: Long, val subCategoryId: Long?) : DeepLink()
    data class HiddenCategoryDeepLink(val categoryCode: String) : DeepLink()
    data class SearchDeepLink(val searchText: String) : DeepLink()
}
