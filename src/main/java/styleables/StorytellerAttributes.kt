package styleables

import com.valtalia.app.R

/**
 * The styleable attribute arrays of the stories views and layout params; the code reads them by
 * index, in the order the arrays list them.
 */
object StorytellerAttributes {
    val storytellerAspectLayout: IntArray get() = R.styleable.StorytellerAspectLayout
    val storyItemConstraintLayout: IntArray get() = R.styleable.StoryItemConstraintLayout
    val ConstraintStoryLayoutParams: IntArray get() = R.styleable.ConstraintStoryLayoutParams
    val StoryLayoutParams: IntArray get() = R.styleable.StoryLayoutParams
}
