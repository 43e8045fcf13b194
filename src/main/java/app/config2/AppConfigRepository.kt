/*
 * Provides app settings, image URLs built from them, and an app update check. saveSettings fetches
 * settings from the anonymous API, serializes them to JSON with Gson, encodes that with the data
 * source's codec and stores it under one preferences key. getSettings reads that key back as a
 * Flow, decoding and parsing on each emission. The two URL builders take a SettingsModel and fill
 * the placeholders of its image transformation template, placed under baseHost. isUpdateRequired
 * compares the given version with the Android minimum the API reports.
 */
package app.config2

import androidx.datastore.preferences.core.edit
import app.api.AnonymousApi
import com.google.gson.Gson
import kotlinx.coroutines.flow.map
import settings.store.PreferencesRepository
import app.settings4.SettingsModel
import app.settings4.SettingsRepository
import app.settings4.SettingsRepository.ImageSize
import app.settings4.SettingsRepository.ImageSize2
import urls.combineUrl
import version.Version

class AppConfigRepository(
    private val anonymousApi: AnonymousApi,
    private val settingsDataSource: PreferencesRepository,
    private val baseHost: String
) : SettingsRepository {
    /**
     * Emits null while nothing is stored under the encrypted key.
     */
    override fun getSettings() = settingsDataSource.dataStore.data.map { preferences ->
        preferences[settingsDataSource.dataKeyEncrypted]?.let {
            Gson().fromJson(settingsDataSource.codec.decode(it), SettingsModel::class.java)
        }
    }

    override fun getScaledUrl(settings: SettingsModel?, size: ImageSize2, url: String?): String {
        val dimen = when (size) {
            ImageSize2.SIZE_150 -> "150"
            ImageSize2.SIZE_500 -> "500"
            ImageSize2.SIZE_1000 -> "1000"
        }
        val productBaseUrl = settings?.productBaseUrl
        // The relative url is joined to productBaseUrl here, whereas getImageUrl substitutes its
        // url unchanged.
        val fullUrl = combineUrl(productBaseUrl, url)
        return "https://${baseHost}/${
            settings?.imageTransformationUrl
                ?.replace("{urlValue}", fullUrl)
                ?.replace("{widthValue}", dimen)
                ?.replace("{heightValue}", dimen)
                .orEmpty()
        }"
    }

    override fun getImageUrl(settings: SettingsModel?, size: ImageSize, url: String?): String {
        val (width, height) = when (size) {
            // The square product size is the scaled URL's.
            ImageSize.SIZE_150 -> return getScaledUrl(settings, ImageSize2.SIZE_150, url)
            ImageSize.SIZE_574_490 -> "574" to "490"
            ImageSize.SIZE_640_360 -> "640" to "360"
            ImageSize.SIZE_147_147 -> "147" to "147"
        }
        return "https://${baseHost}/${
            settings?.imageTransformationUrl
                ?.replace("{urlValue}", url.orEmpty())
                ?.replace("{widthValue}", width)
                ?.replace("{heightValue}", height)
                .orEmpty()
        }"
    }


    override suspend fun isUpdateRequired(version: String): Boolean {
        // A null version list or a null minVersion means no update is required.
        val requiredVersion = anonymousApi.getAppVersions()?.first { it.platform == "android" }?.minVersion ?: return false
        val requiredVersionNum = Version.fromStr(requiredVersion)
        val currentVersionNum = Version.fromStr(version)
        // An update is required only when the minimum is strictly newer, so equal versions return
        // false.
        return requiredVersionNum > currentVersionNum
    }

    override suspend fun saveSettings() {
        try {
            val settings = anonymousApi.getSettings()
            settingsDataSource.dataStore.edit {
                // Serialization failures leave the stored settings untouched
                val json = try {
                    Gson().toJson(settings as SettingsModel)
                } catch (e: Exception) {
                    null
                } ?: return@edit
                val encryptedSettings = settingsDataSource.codec.encode(json)
                it[settingsDataSource.dataKeyEncrypted] = encryptedSettings
            }
        } catch (e: Exception) {}
    }
}
