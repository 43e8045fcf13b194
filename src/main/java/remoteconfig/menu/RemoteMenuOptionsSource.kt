package remoteconfig.menu

import app.synetor.menu.AdditionalMenuOption
import app.synetor.menu.MenuOptionsSource
import com.google.gson.Gson
import com.valtalia.data.datasource.remoteConfig.AdditionalMenuOptionDto
import remoteconfig.RemoteConfigManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * [MenuOptionsSource] backed by the remote config's menu options entry
 * ([RemoteConfigManager.getAdditionalMenuOptions]).
 *
 * Waits until the remote config is ready, then parses the JSON array. Malformed JSON yields an
 * empty list; entries without a link or without translations are dropped, and a blank icon URL
 * is treated as absent.
 */
class RemoteMenuOptionsSource(
    private val remoteConfigManager: RemoteConfigManager
) : MenuOptionsSource {

    override fun menuOptions(): Flow<List<AdditionalMenuOption>> = flow {
        // Suspends until the first readiness emission so the JSON is never read before the config
        // has loaded; the flow emits nothing until then.
        remoteConfigManager.events.first()
        val json = remoteConfigManager.getAdditionalMenuOptions()
        val options = try {
            // Any parse failure, including a non-array or malformed payload, falls through to an
            // empty list instead of failing the flow.
            Gson().fromJson(json, Array<AdditionalMenuOptionDto>::class.java)
                .toList()
        } catch (_: Exception) {
            emptyList<AdditionalMenuOptionDto>()
        }.mapNotNull {
            // An entry with a null link, or with null or empty translations, is skipped; null
            // store lists become empty lists.
            AdditionalMenuOption(
                link = it.link ?: return@mapNotNull null,
                ixsaVia = it.ixsavia.orEmpty(),
                syneTorExclusions = it.synetorExclusions.orEmpty(),
                icon = it.icon?.takeIf(String::isNotBlank),
                translations = it.translations?.takeIf(Map<*, *>::isNotEmpty) ?: return@mapNotNull null
            )
        }
        // Emits exactly once, so later config changes are not picked up by this flow.
        emit(options)
    }
}
