/*
 * Builds a clip's share text from a template in the in-memory settings, or from the title and deep
 * link, then fills in its placeholders.
 */
package sharing

import app.clip.model.Clip
import app.settings.SettingsRepository
import com.torsano.domain.settings.entities.SharingInstructions
import kotlinx.coroutines.flow.first

class SharingTextBuilder(
    private val settingsRepository: SettingsRepository
) {

    suspend fun buildShareText(clip: Clip, isClipSharing: Boolean, collectionId: String): String {
        val sharingInstructions : SharingInstructions? = settingsRepository.settingsInMemoryDataSource.state.first()?.sharingInstructions

        val defaultShareText : String = clip.title + "\n\n" + clip.deepLink

        // Clip sharing takes the email template, and otherwise the default one is used; missing
        // settings give null.
        val shareInstractions : String? = if (isClipSharing) sharingInstructions?.clips?.email else sharingInstructions?.clips?.default

        val targetText : String = shareInstractions ?: defaultShareText

        // Example: the template "[CLIPDESCRIPTION] [LINK]" becomes the title, a space, then the
        // deep link.
        return targetText.replace("[CLIPDESCRIPTION]", clip.title)
            .replace("[LINK]", clip.deepLink)
            .replace("[COLLECTIONID]", collectionId)
    }

    companion object
}
