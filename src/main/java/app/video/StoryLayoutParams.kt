/*
 * FrameLayout params with an extra fullSpan flag taken from styled XML attributes; the no-argument
 * form fills the parent in both directions.
 */
package app.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import styleables.StorytellerAttributes

class StoryLayoutParams : FrameLayout.LayoutParams {

    /**
     * Full-span flag, read from the layout attributes; false by default.
     */
    @JvmField
    var fullSpan: Boolean = false

    constructor() : super(MATCH_PARENT, MATCH_PARENT)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With no attributes only the superclass constructor runs, so fullSpan stays false.
        if (attrs == null) {
            return
        }

        val styleAttrs = context.obtainStyledAttributes(attrs, StorytellerAttributes.StoryLayoutParams)
        fullSpan = styleAttrs.getBoolean(0, false)
        styleAttrs.recycle()
    }
}
