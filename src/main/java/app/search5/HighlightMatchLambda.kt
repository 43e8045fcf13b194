/*
 * Sets the holder's text view to the query, with bold styling outside the first case-insensitive
 * occurrence of the given value.
 */
package app.search5

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

// Bolds the parts of the query text around the typed match.
class HighlightMatchLambda(
    val query: String,
    val holder: StorySearchViewHolder
) : suspend (CharSequence) -> Unit {

    public override suspend fun invoke(value: CharSequence) {
        val start: Int = query.indexOf(value.toString(), 0, ignoreCase = true)
        val span = SpannableStringBuilder(query)
        // Empty values and values that are not found leave the text plain; e.g. query "harry
        // potter" with value "pot" gives start 6, bolding 0..6 and 9..12.
        if(value.isNotEmpty() && start >= 0) {
            span.setSpan(StyleSpan(Typeface.BOLD), 0, start
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD)
                , (start + value.length), query.length
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        holder.binding.textView.text = span
    }

}
