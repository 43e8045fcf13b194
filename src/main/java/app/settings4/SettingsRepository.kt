package app.settings4

import kotlinx.coroutines.flow.Flow

/**
 * The shop settings from GET api/inventory/settings (storage, product and image-transformation
 * URLs), stored locally, and the image URLs built from them. Implemented by
 * app.config2.AppConfigRepository.
 */
interface SettingsRepository {
    /** The stored settings; null while nothing is stored. */
    fun getSettings(): Flow<SettingsModel?>

    /**
     * An image URL through the image-transformation service: [ImageSize.SIZE_150] is the square
     * product size, the others the cover sizes (width x height).
     */
    fun getImageUrl(settingsModel: SettingsModel?, imageSize: ImageSize, imagePath: String?): String

    /** A square product image URL in one of the [ImageSize2] sizes. */
    fun getScaledUrl(secretCode: SettingsModel?, size: ImageSize2, filePath: String?): String

    /** Whether the server's minimum Android version is above [version]. */
    suspend fun isUpdateRequired(version: String): Boolean

    /** Fetches the settings and stores them; failures keep the stored ones. */
    suspend fun saveSettings()

    enum class ImageSize {
        SIZE_150,
        SIZE_147_147,
        SIZE_640_360,
        SIZE_574_490,
    }

    enum class ImageSize2 {
        SIZE_150,
        SIZE_500,
        SIZE_1000,
    }
}
