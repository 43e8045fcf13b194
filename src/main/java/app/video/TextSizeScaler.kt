package app.video

import android.util.TypedValue
import android.widget.TextView

/**
 * Sets each text view's size in pixels to its scale factor times the given base font size.
 */

class TextSizeScaler(private val textViews: LinkedHashMap<TextView, Number>, private val initialFontSize: Int) : () -> Unit {
    /**
     * Sizes are set in pixels, so the base size is taken as pixels already. For example, a base of
     * 30 with a scale of 1.5 gives 45px.
     */
    override fun invoke() {
        textViews.forEach { (textView, scale) ->
            val standardFontSize = initialFontSize * scale.toFloat()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, standardFontSize)
        }
    }
}
