/*
 * Sets a view's bottom padding to the keyboard's bottom inset each time window insets are applied,
 * and returns the insets unchanged. It keeps no state, so the result depends only on the latest
 * insets.
 */
package app.main

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.valtalia.app.ui.MainActivity

// Pads the view's bottom by the height of the on-screen keyboard.
class BottomInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        MainActivity.loggingOut
        // When the keyboard is hidden this inset is 0, so the padding drops back to 0 and replaces
        // any bottom padding the layout declared.
        val bottomBuilder = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomBuilder)
        // The insets are returned unconsumed, so they are not used up by this listener.
        return insets
    }
}
