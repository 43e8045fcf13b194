package app.ui.binding

import app.storyteller.databinding.PollAnswerRowNoImageBinding

/**
 * Answer row without an image; icon is always null, so callers must handle a missing image.
 */
internal class PollAnswerRowNoImageView(private val binding: PollAnswerRowNoImageBinding) : ItemLayoutBinding {
    override val root get() = binding.root
    override val titleView get() = binding.storytellerPollAnswer
    override val guideline get() = binding.storytellerPollGuidelinePercent
    override val container get() = binding.storytellerPollProgressBar
    override val icon get() = null
    override val subtitleView get() = binding.storytellerPollAnswerPercent
}
