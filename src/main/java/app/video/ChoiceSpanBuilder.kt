package app.video

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.clips.pager.StringChoice

/**
 * Builds a ChoiceTextView's text: the choices' display names, comma-separated, each covered by a
 * [ChoiceSpan] that the view's touch handling and accessibility helper look up.
 */
class ChoiceSpanBuilder {
    fun createChoicesSpans(choices: List<StringChoice>): CharSequence {
        val text = SpannableStringBuilder()
        choices.forEachIndexed { index, choice ->
            if (index > 0) text.append(", ")
            val start = text.length
            text.append(choice.displayName)
            text.setSpan(ChoiceSpan(choice), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
