/*
 * Removes a view's render effect, such as a blur (API 31+).
 */
package app.storyteller3

import android.view.View
import androidx.annotation.RequiresApi

@RequiresApi(31)
object RenderEffectHelper {

    fun clear(view: View) {
        view.setRenderEffect(null)
    }
}
