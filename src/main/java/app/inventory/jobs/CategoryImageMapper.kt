/*
 * Turns each banner item's link into an image URL of size ImageSize.SIZE_640_360 through the
 * repository's settings repository, keeping the list's order and length.
 */
package app.inventory.jobs

import app.settings4.SettingsModel
import app.settings4.SettingsRepository.ImageSize
import slider.SliderBannerItem

class CategoryImageMapper(
    private val repository: InventoryRepositoryImpl,
) : suspend (
    List<SliderBannerItem>,
    SettingsModel?,
) -> List<SliderBannerItem>? {
    override suspend operator fun invoke(
        list: List<SliderBannerItem>,
        settingsModel: SettingsModel?,
    ): List<SliderBannerItem> =
        list
            .map {
                // With no settings no lookup is made and the link becomes an empty string;
                // otherwise the item's current link is passed in and replaced by the returned URL.
                it.withLink(
                    settingsModel?.let { settings ->
                        repository.settingsRepository.getImageUrl(
                            settings,
                            ImageSize.SIZE_640_360,
                            it.link,
                        )
                    } ?: "",
                )
            }
}
