/*
 * Interleaves banners into slider items by each banner's position and swaps each banner's link for
 * a SIZE_640_360 image URL from the current settings. Items keep their relative order, and any
 * left over go last.
 */
package app.inventory.jobs

import app.settings4.SettingsRepository.ImageSize
import slider.SliderBannerItem
import slider.SliderItem
import kotlinx.coroutines.flow.firstOrNull

class SortItemsFunction(
    private val repo: InventoryRepositoryImpl,
) {
    suspend operator fun invoke(
        items: List<SliderBannerItem>,
        data: List<SliderItem>,
    ): List<SliderItem> {
        val settings = repo.settingsRepository.getSettings().firstOrNull()
        val pool = data.toMutableList()
        val out = mutableListOf<SliderItem>()
        var pos = 0

        // Banners land at their 1-based position among the items; the rest keep their order.
        items.sortedWith(PositionComparator()).forEach { item ->
            val take = pool.take(maxOf(0, item.position - pos - 1))
            // Banners at 2 and 4 over [a, b, c] take one item each, giving [a, B2, b, B4, c]; a
            // banner at or before pos takes none.
            out.addAll(take)
            pool.removeAll(take)
            // Without settings, the link becomes empty.
            val url = settings?.let { repo.settingsRepository.getImageUrl(it, ImageSize.SIZE_640_360, item.link) } ?: ""
            out.add(item.withLink(url))
            pos = item.position
        }
        out.addAll(pool)
        return out
    }

    private class PositionComparator : java.util.Comparator<SliderBannerItem> {
        override fun compare(
            a: SliderBannerItem,
            b: SliderBannerItem,
        ): Int = compareValues(a.position, b.position)
    }
}
