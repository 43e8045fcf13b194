/*
 * Sets the playcard share action only when the playcard is both enabled and currently visible, and
 * clears it to null otherwise.
 */
package app.clips.pager

import storyplayer.actions.ShareAction

internal suspend fun ContentEffectLambda(
    playcardEnabled: Boolean,
    fragment: StoryFragment,
    playcardVisible: r0.a4_2<Boolean>,
    playcardState: r0.r1_2<ShareAction?>,
) {
    playcardState.value = if (playcardEnabled && playcardVisible.value) {
        // The action uses the style's playcard icon, the fixed value -1 and a
        // StoryFragmentCallback of kind 0.
        ShareAction(
            fragment.style.playcardStyle.icon,
            -1,
            StoryFragmentCallback(fragment, 0),
        )
    } else {
        null
    }
}
