package app.clips.pager

import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.storyteller3.RenderEffectHelper
import kotlin.math.abs

/**
 * Keeps pages tagged as modified in place and fades them by their offset.
 */
class ClipPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        // Only pages tagged "modified" are changed; other pages keep the pager's default slide.
        if (view.tag == "modified") {
            // Cancels the pager's horizontal slide so the page stays put while it fades.
            view.translationX = -position * view.width

            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectHelper.clear(view)
            } else {
                view.background = null
            }

            // Offset 0 gives full opacity and offset ±1 gives zero, for example 0.25 gives 0.75.
            view.alpha = 1f - abs(position)
        }
    }
}
