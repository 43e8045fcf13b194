/*
 * Exposes an answer row without an image through ItemLayoutBinding, using its rootView as root;
 * getIcon returns null, so callers must handle a missing icon.
 */
package app.ui.binding

import androidx.appcompat.widget.AppCompatImageView
import app.storyteller.databinding.PollAnswerRowNoImageBinding

internal class PollAnswerRowNoImageView(private val binding: PollAnswerRowNoImageBinding) : ItemLayoutBinding {
    override fun getRoot() = binding.rootView
    override fun getTitleView() = binding.answerText
    override fun getGuideline() = binding.percentGuideline
    override fun getContainer() = binding.progressBar
    override fun getIcon(): AppCompatImageView? = null
    override fun getSubtitleView() = binding.answerPercentText
}
