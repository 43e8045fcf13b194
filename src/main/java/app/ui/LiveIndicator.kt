package app.ui

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView
import app.storyteller3.dipToPixels

/**
 * Styles a clip page's live chip: bold capitals, padded, on a rounded background (a
 * [GradientDrawable], whose colour the page's theme sets).
 */
fun AppCompatTextView.styleLiveIndicator() {
    val chip = background as? GradientDrawable ?: GradientDrawable().also { background = it }
    chip.cornerRadius = dipToPixels(4, context)
    isAllCaps = true
    setTypeface(typeface, Typeface.BOLD)
    val horizontal = dipToPixels(6, context).toInt()
    val vertical = dipToPixels(2, context).toInt()
    setPadding(horizontal, vertical, horizontal, vertical)
}
