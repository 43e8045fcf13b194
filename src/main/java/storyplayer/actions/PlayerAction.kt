package storyplayer.actions

import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

/**
 * A button of the clip player's action column (f_2.G draws the like and share buttons): its
 * icon, a count shown under it (negative hides the count) and what a tap does.
 */
sealed class PlayerAction

/** The like button (f_2.F): [count] likes, [onClick] likes or unlikes the clip. */
class LikeAction(
    val icon: StorytellerDrawable?,
    val count: Int,
    val onClick: () -> Unit,
) : PlayerAction()

/** The share button (n_2.m; ContentEffectLambda builds it with the playcard icon and count -1). */
class ShareAction(
    val icon: StorytellerDrawable?,
    val count: Int,
    val onClick: () -> Unit,
) : PlayerAction()

/**
 * The follow button of a clip's category (ClipsStateBuilderSuspendLambda): whether the category
 * is shown, whether clips pro is on, the category's thumbnail, and the taps on follow and on the
 * category.
 */
class FollowAction(
    val showFollowCategory: Boolean,
    val isClipsProEnabled: Boolean,
    val icon: StorytellerDrawable?,
    val onFollowClick: () -> Unit,
    val onCategoryClick: () -> Unit,
) : PlayerAction()
