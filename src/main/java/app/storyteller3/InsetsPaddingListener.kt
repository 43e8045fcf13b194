/*
 * Pads a root view so its content clears system bars and the display cutout.
 */
package app.storyteller3

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(private val rootView: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // status bars, navigation bars and display cutout
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.navigationBars() or
                WindowInsetsCompat.Type.displayCutout()
        )
        // Only top and bottom take the combined insets; left and right keep their existing
        // padding. For example, a 24px status bar and 48px navigation bar give top 24, bottom 48.
        rootView.setPadding(
            rootView.paddingLeft,
            systemBars.top,
            rootView.paddingRight,
            systemBars.bottom
        )
        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
