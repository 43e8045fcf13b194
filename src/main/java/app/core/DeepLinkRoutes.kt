package app.core

import android.net.Uri

/**
 * The app's web links and what each opens. A link is the shop's web address followed by a kind
 * and its value:
 * - product/{ean}, category/{id}[/{subId}], hidden-category/{code}, search/{text}: screens of the
 *   app;
 * - contest/...: a contest page, opened as a web view of the link itself;
 * - app: the app itself (its dashboard).
 */
object DeepLinkRoutes {

    private const val WEB_ADDRESS = "https://www.app.example/"

    fun productLinks(): List<String> = listOf(WEB_ADDRESS + "product/")

    fun allAppLinks(): List<String> = listOf(WEB_ADDRESS + "category/", WEB_ADDRESS + "app")

    fun hiddenLinks(): List<String> = listOf(WEB_ADDRESS + "hidden-category/")

    fun contestLinks(): List<String> = listOf(WEB_ADDRESS + "contest/")

    fun searchLinks(): List<String> = listOf(WEB_ADDRESS + "search/")

    /**
     * The link's kind and value, or null for an empty, unknown or incomplete link (the dashboard).
     */
    fun parseLink(url: String): DeepLink? {
        if (url.isBlank()) return null
        if (contestLinks().any { url.startsWith(it) }) return DeepLink.ContestDeepLink(url)
        val segments = Uri.parse(url).pathSegments
        val value = segments.getOrNull(1)?.takeIf { it.isNotBlank() } ?: return null
        return when {
            productLinks().any { url.startsWith(it) } -> DeepLink.ProductDeepLink(value)
            hiddenLinks().any { url.startsWith(it) } -> DeepLink.HiddenCategoryDeepLink(value)
            searchLinks().any { url.startsWith(it) } -> DeepLink.SearchDeepLink(value)
            url.startsWith(WEB_ADDRESS + "category/") -> value.toLongOrNull()?.let { id ->
                DeepLink.CategoryDeepLink(id, segments.getOrNull(2)?.toLongOrNull())
            }
            else -> null
        }
    }
}
