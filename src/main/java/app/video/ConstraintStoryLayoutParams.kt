/*
 * Constraint layout params that also read a corner radius, one alignment choice and a clip-content
 * flag from the view's XML attributes when the layout is inflated.
 */
package app.video

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import styleables.StorytellerAttributes

class ConstraintStoryLayoutParams(context: Context, attrs: AttributeSet) :
    ConstraintLayout.LayoutParams(context, attrs) {

    @JvmField
    val radius: Float

    @JvmField
    var alignStart: Boolean = false

    @JvmField
    var alignEnd: Boolean = false

    @JvmField
    var alignCenter: Boolean = false

    @JvmField
    var alignBottom: Boolean = false

    @JvmField
    val clipContent: Boolean

    init {
        val styleAttrs = context.obtainStyledAttributes(attrs, StorytellerAttributes.ConstraintStoryLayoutParams)
        radius = styleAttrs.getDimension(1, 0f)

        // Alignment values 1 to 4 each set exactly one flag; 0, the default, or any other value
        // leaves all four false.
        when (styleAttrs.getInt(2, 0)) {
            1 -> {
                alignStart = true
            }
            2 -> {
                alignEnd = true
            }
            3 -> {
                alignCenter = true
            }
            4 -> {
                alignBottom = true
            }
        }

        clipContent = styleAttrs.getBoolean(0, false)
        // Recycle only after all reads; the TypedArray must not be touched afterwards.
        styleAttrs.recycle()
    }
}
