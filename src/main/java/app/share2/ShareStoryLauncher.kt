/*
 * Launches Android share choosers for a story page, either as plain text or as a media stream.
 * Both public entry points build an ACTION_SEND intent and pass it to startShare. startShare
 * builds the share text and a bundle of scope, story, page and playback-mode values for the
 * callback receiver, then configures a ShareChooser and starts it.
 */
package app.share2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.torsano.device.sharing.ShareStoryBroadcastReceiver
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import app.feed.StoryShareTextBuilder
import app.logging.BaseLogger
import app.storyteller.viewer.ScopeId

class ShareStoryLauncher(
    val context: Context,
    val loggingService: BaseLogger,
    val getSharingTextUseCase: StoryShareTextBuilder,
    val dataSourceId: ScopeId,
) {
    fun startShare(
        cachedIntent: Intent,
        story: Story,
        page: Page,
        playbackMode: PlaybackMode,
    ) {
        // hasVideo is passed as true here for link shares and media shares alike.
        val shareText = getSharingTextUseCase.buildShareText(
            storyTitle = story.titles.longDisplay,
            storyLink = page.swipeUpUrl,
            page = page,
            hasVideo = true
        )
        // ARG_PAGE_ID and ARG_PLAYBACK_MODE match the extra names that ShareStoryIntentHandler
        // reads.
        val broadcastReceiverBundle = bundleOf(
            "ARG_SCOPE_ID" to dataSourceId,
            "ARG_STORY_ID" to page.storyId,
            "ARG_PAGE_ID" to page.id,
            "ARG_PLAYBACK_MODE" to playbackMode.mode,
        )

        val shareIntentBuilder = ShareChooser(context, cachedIntent)
        shareIntentBuilder.createCallbackChooser(broadcastReceiverBundle, ShareStoryBroadcastReceiver::class.java)
        cachedIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        shareIntentBuilder.prepareEmailChooser(shareText)
        shareIntentBuilder.startChooser()
    }

    fun shareMediaStream(
        story: Story,
        page: Page,
        contentUri: Uri,
        mimeType: String,
        playbackMode: PlaybackMode,
    ) {
        loggingService.info(
            "${ShareStoryLauncher::class.java.simpleName}: shareMediaStream, contentUri = $contentUri, storyId = ${story.id}",
            "Storyteller"
        )
        val shareCachedMediaIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            // Grants the receiving app read access to contentUri; assigning `flags` replaces any
            // flags set earlier.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }

        // The stream intent goes in as cachedIntent, so startShare adds the share text alongside
        // the stream.
        startShare(shareCachedMediaIntent, story, page, playbackMode)
    }

    /** Shares the page's link as text (ShareMethod.LINK). */
    fun shareLink(story: Story, page: Page, playbackMode: PlaybackMode) {
        startShare(Intent(Intent.ACTION_SEND).setType("text/plain"), story, page, playbackMode)
    }

    companion object
}
