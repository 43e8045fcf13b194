/*
 * Picks one of three actions by kind over an untyped target, and each branch casts the target to
 * the type it expects. Kind 0 builds a coroutine scope on the data source's IO dispatcher, named
 * with its id. Kind 1 gets the share launcher from the view model's component. Any other kind
 * restarts or resumes video for a page holder and hides its play card image.
 */
package app.storyteller.viewer

import android.view.View
import app.di.FeatureComponent
import app.pager.flows.StoryScopeHolderB
import app.video.VideoPlayerImpl as StorytellerPlayerImpl
import com.torsano.ui.pager.StoryViewModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope

internal class PlaybackLambda(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> CoroutineScope((target as StorytellerDataSource).ioDispatcher + CoroutineName("StorytellerDatasource: dataSourceId: " + target.dataSourceId))
        1 -> ((target as StoryViewModel).scope as FeatureComponent).shareStoryLauncherProvider.get()
        else -> {
            val holder = target as StoryScopeHolderB
            val pageViewModel = holder.videoViewModel
            // A video that is already playing is rewound to the start and tagged with this page's
            // clip id; otherwise it starts only when the progress flow holds true.
            if (pageViewModel.isPlaying.value) {
                val storytellerPlayer = pageViewModel.storytellerPlayer as StorytellerPlayerImpl
                with(storytellerPlayer.player) {
                    // With no underlying player instance, the restart is skipped.
                    if (this != null) {
                        storytellerPlayer.currentClipId = pageViewModel.pageId
                        seekTo(0)
                        playWhenReady = true
                    }
                }
            } else if (pageViewModel.progressFlow.value) {
                pageViewModel.storytellerPlayer.play()
            }
            // The play card is hidden whichever branch ran, including when neither did.
            holder.binding!!.storytellerVideoPagePlaycardImage.visibility = View.GONE
            Unit
        }
    }
}
