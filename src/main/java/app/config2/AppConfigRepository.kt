package app.config2

import androidx.datastore.preferences.core.edit
import app.api.AnonymousApi
import com.google.gson.Gson
import kotlinx.coroutines.flow.map
import settings.store.PreferencesRepository
import settings.SettingsModel
import app.settings4.SettingsRepository
import urls.combineUrl
import version.Version

class AppConfigRepository(
    private val anonymousApi: AnonymousApi,
    private val settingsDataSource: PreferencesRepository,
    private val baseHost: String
) : SettingsRepository {
    /**
     * Emits null while nothing is stored, and emits again on every change to the data store.
     */
    override fun settingsPager() = settingsDataSource.dataStore.data.map { preferences ->
        preferences[settingsDataSource.encryptedDataKey]?.let {
            Gson().fromJson(settingsDataSource.codec.decode(it), SettingsModel::class.java)
        }
    }

    override fun getSizedImageUrl(settings: SettingsModel?, size: ImageSize2, url: String?): String {
        // Width and height share one value, so these images are always square.
        val dimen = when (size) {
            ImageSize2.Size150 -> "150"
            ImageSize2.Size500 -> "500"
            ImageSize2.Size1000 -> "1000"
        }
        val productBaseUrl = settings?.productBaseUrl
        val fullUrl = combineUrl(productBaseUrl, url)
        return "https://${baseHost}/${
            settings?.imageTransformationUrl
                ?.replace("{urlValue}", fullUrl)
                ?.replace("{widthValue}", dimen)
                ?.replace("{heightValue}", dimen)
        }"
    }

    override fun getCoverImageUrl(settings: SettingsModel?, size: ImageSize, url: String): String {
        // Pairs are width to height, e.g. Large gives 574x490.
        val (width, height) = when (size) {
            ImageSize.Large -> "574" to "490"
            ImageSize.Medium -> "640" to "360"
            ImageSize.Small -> "147" to "147"
        }
        return "https://${baseHost}/${
            settings?.imageTransformationUrl
                ?.replace("{urlValue}", url)
                ?.replace("{widthValue}", width)
                ?.replace("{heightValue}", height)
        }"
    }


    override suspend fun isUpdateRequired(version: String): Boolean {
        // first throws when no entry has platform "android", but a null list or null minVersion
        // yields false.
        val requiredVersion = anonymousApi.getAppVersions()?.first { it.platform == "android" }?.minVersion ?: return false
        val requiredVersionNum = Version.fromStr(requiredVersion)
        val currentVersionNum = Version.fromStr(version)
        // Strictly greater, so a current version equal to the minimum needs no update.
        return requiredVersionNum > currentVersionNum
    }

    override suspend fun saveSettings() {
        // Any failure, whether fetching or writing, is swallowed, and the previously stored
        // settings stay in place.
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
                it[settingsDataSource.encryptedDataKey] = encryptedSettings
            }
        } catch (e: Exception) {}
    }
}
