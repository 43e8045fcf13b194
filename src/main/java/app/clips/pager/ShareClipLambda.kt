package app.clips.pager

import app.clip.model.Clip
import app.share.ClipSharer
import kotlinx.coroutines.CoroutineScope
import onboarding2.ThemeProviderInitializer

/**
 * Shares [clip] as a link (ShareActionLambda launches it in the view model's scope): the scope's
 * [ClipSharer] starts the system chooser.
 */
internal fun ShareClipLambda(viewModel: ClipShareViewModel, clip: Clip): suspend CoroutineScope.() -> Unit = {
    val sharer = ThemeProviderInitializer(viewModel, 1).invoke() as ClipSharer
    sharer.shareLink(clip, viewModel.clipActivityLogger.indexOf(clip), viewModel.scopeId)
}
