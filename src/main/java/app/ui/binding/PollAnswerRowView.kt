/*
 * Exposes the answer row, including its option image as the icon, through ItemLayoutBinding so
 * shared code can fill the text, percent, guideline and progress views.
 */
package app.ui.binding

import app.storyteller.databinding.PollAnswerRowBinding

internal class PollAnswerRowView(private val binding: PollAnswerRowBinding) : ItemLayoutBinding {
    override fun getRoot() = binding.root
    override fun getTitleView() = binding.storytellerPollAnswer
    override fun getGuideline() = binding.storytellerPollGuidelinePercent
    override fun getContainer() = binding.storytellerPollProgressBar
    override fun getIcon() = binding.storytellerPollOptionImage
    override fun getSubtitleView() = binding.storytellerPollAnswerPercent
}
