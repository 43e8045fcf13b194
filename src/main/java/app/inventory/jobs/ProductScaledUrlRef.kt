/*
 * Builds a SIZE_500 scaled image URL for a file path, passing the receiver's image config as the
 * secret code.
 */
package app.inventory.jobs

import app.settings4.SettingsRepository

class ProductScaledUrlRef(private val receiver: SettingsDestination)
{
    private val size = SettingsRepository.ImageSize2.SIZE_500

    /**
     * With no image config, the result is an empty string rather than null.
     */
    operator fun invoke(filePath: String): String = receiver.imageConfig?.let {
        receiver.repository.settingsRepository.getScaledUrl(
            secretCode = it, size = size, filePath = filePath
        )
    }.orEmpty()
}
