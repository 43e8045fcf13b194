/*
 * Checks DeepLinkRoutes.parseLink on the app's link host. Each path kind maps to its own DeepLink
 * type, taking the segments after the kind as arguments. Links it cannot use give null, which the
 * test names opening the dashboard.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutesTest {

    @Test
    fun eachKindOfLinkGivesItsDeepLink() {
        assertEquals(
            DeepLink.ProductDeepLink("5901234123457"),
            DeepLinkRoutes.parseLink("https://www.app.example/product/5901234123457")
        )
        // Category ids are parsed as numbers, and the second id is optional: without it, the next
        // assertion expects null in its place.
        assertEquals(
            DeepLink.CategoryDeepLink(12, 7),
            DeepLinkRoutes.parseLink("https://www.app.example/category/12/7")
        )
        assertEquals(
            DeepLink.CategoryDeepLink(12, null),
            DeepLinkRoutes.parseLink("https://www.app.example/category/12")
        )
        assertEquals(
            DeepLink.HiddenCategoryDeepLink("summer"),
            DeepLinkRoutes.parseLink("https://www.app.example/hidden-category/summer")
        )
        assertEquals(
            DeepLink.SearchDeepLink("milk"),
            DeepLinkRoutes.parseLink("https://www.app.example/search/milk")
        )
        // A contest link keeps the whole URL, query included, rather than a single path segment.
        val contest = "https://www.app.example/contest/spring?x=1"
        assertEquals(DeepLink.ContestDeepLink(contest), DeepLinkRoutes.parseLink(contest))
    }

    @Test
    fun emptyUnknownOrIncompleteLinksOpenTheDashboard() {
        // Null covers an empty string, an unknown path, a kind with no id, a non-numeric category
        // id and a foreign host.
        assertNull(DeepLinkRoutes.parseLink(""))
        assertNull(DeepLinkRoutes.parseLink("https://www.app.example/app"))
        assertNull(DeepLinkRoutes.parseLink("https://www.app.example/product/"))
        assertNull(DeepLinkRoutes.parseLink("https://www.app.example/category/not-a-number"))
        assertNull(DeepLinkRoutes.parseLink("https://elsewhere.example/product/1"))
    }
}
