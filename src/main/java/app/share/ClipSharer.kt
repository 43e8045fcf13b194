/*
 * Builds a plain-text share intent for a clip and opens a system chooser with it. shareLink adds a
 * subject and text, then passes the intent to shareClip. shareClip attaches the scope, clip id,
 * title and optional index under the ARG_ keys, which ShareIntentHandler reads back. Both methods
 * log and stop when the scope has no collection id.
 */
package app.share

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.datastore.preferences.protobuf.n_2
import app.clip.model.Clip
import app.logging.BaseLogger
import app.share2.ShareChooser as ShareBuilder
import app.storyteller.viewer.ScopeId
import com.torsano.device.clip.share.ShareClipBroadcastReceiver
import sharing.SharingTextBuilder

class ClipSharer(
    private val context: Context,
    scopeId: ScopeId,
    private val logger: BaseLogger,
    private val sharingTextUseCase: SharingTextBuilder
) {

    /**
     * The text built here goes into EXTRA_TEXT. shareClip then builds a second text, with
     * isClipSharing true, for the email chooser.
     */
    suspend fun shareLink(
        clip: Clip,
        clipIndex: Int,
        scopeId: ScopeId
    ) {
        logger.info("${ClipSharer::class.java.simpleName}: shareLink, clipId = ${clip.id}, clipIndex = $clipIndex", "Storyteller")
        val collectionId = scopeId.collectionId
        // A missing collection id ends the call before any intent is built, so no chooser opens.
        if (collectionId == null){
            n_2.o(logger, "${ClipSharer::class.java.simpleName}: shareLink, collectionId is null", null, 6)
            return
        }
        val sharingText = sharingTextUseCase.buildShareText(
            clip,
            isClipSharing = false,
            collectionId,
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, clip.title)
            putExtra(Intent.EXTRA_TEXT, sharingText)
        }
        shareClip(intent, clip, clipIndex, scopeId)
    }

    suspend fun shareClip(
        intent: Intent,
        clip: Clip,
        clipIndex: Int?,
        scopeId: ScopeId
    ) {
        val collectionId = scopeId.collectionId
        if (collectionId == null){
            n_2.o(logger, "${ClipSharer::class.java.simpleName}: shareClip, collectionId is null", null, 6)
            return
        }
        val sharingText = sharingTextUseCase.buildShareText(
            clip,
            isClipSharing = true,
            collectionId,
        )
        val bundle = bundleOf(ARG_SCOPE_ID to scopeId, ARG_CLIP_ID to clip.id, ARG_CLIP_TITLE to clip.title)
        // The index is stored only when it is known, so a reader must supply its own default, as
        // ShareIntentHandler does with -1.
        if(clipIndex != null) {
            bundle.putInt(ARG_CLIP_INDEX, clipIndex)
        }
        // The bundle and receiver class are set up before the email text, and startChooser runs on
        // the builder that apply returns.
        ShareBuilder(context, intent).apply {
            createCallbackChooser(bundle, ShareClipBroadcastReceiver::class.java)
            prepareEmailChooser(sharingText)
        }.startChooser()
    }

    /**
     * ShareIntentHandler reads its extras under these same keys, so changing a value here breaks
     * that lookup.
     */
    companion object {
        const val ARG_CLIP_ID = "ARG_CLIP_ID"
        const val ARG_CLIP_INDEX = "ARG_CLIP_INDEX"
        const val ARG_CLIP_TITLE = "ARG_CLIP_TITLE"
        const val ARG_SCOPE_ID = "ARG_SCOPE_ID"
    }
}
