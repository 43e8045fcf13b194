package utils

import android.view.View
import android.view.ViewGroup

/**
 * The view's height plus its top and bottom margins; null when its layout params carry no margins.
 */
fun View.heightWithMargins(): Int? {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return null
    return height + params.topMargin + params.bottomMargin
}
