package app.ui.binding

import app.storyteller.databinding.PollAnswerRowBinding

/**
 * Answer row with an option image; icon is never null here.
 */
internal class PollAnswerRowView(private val binding: PollAnswerRowBinding) : ItemLayoutBinding {
    override val root get() = binding.root
    override val titleView get() = binding.storytellerPollAnswer
    override val guideline get() = binding.storytellerPollGuidelinePercent
    override val container get() = binding.storytellerPollProgressBar
    override val icon get() = binding.storytellerPollOptionImage
    override val subtitleView get() = binding.storytellerPollAnswerPercent
}
