package app.clips.pager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import storyplayer.actions.FollowAction
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the follow state of the current clip: null while [showFollowButton]
 * is off, otherwise a [FollowAction] carrying the thumbnail of the clip's first
 * category shown in clips.
 */
internal class ClipsStateBuilderSuspendLambda(
    val showFollowButton: MutableState<Boolean>,
    val showFollowCategory: MutableState<Boolean>,
    val isClipsProEnabled: State<Boolean>,
    val fragment: ClipFragment,
    val followState: MutableState<Any?>,
) {
    /**
     * Reads the three states once per run, so later changes take effect only when this runs again.
     */
    suspend fun invoke(scope: CoroutineScope) {
        followState.value = if (showFollowButton.value) {
            // The drawable is null when no category is shown in clips or that category has no
            // thumbnail. Both lambdas are built with type 1.
            FollowAction(
                showFollowCategory.value,
                isClipsProEnabled.value,
                fragment.getPlayerViewModel().clip.let { clip ->
                    clip.categories.firstOrNull { it.showInClips }?.thumbnailUrl
                }?.let { thumbnailUrl ->
                    ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile(thumbnailUrl)
                },
                FollowActionLambda(fragment, 1),
                ShowCategoryLambda(fragment, 1),
            )
        } else {
            // Null tells observers to hide the follow action entirely.
            null
        }
    }
}
