package app.storyteller3

import android.view.View
import androidx.core.view.b2_2
import androidx.core.view.d0_2

class InsetsPaddingListener(private val rootView: View) : d0_2 {
    override fun onApplyWindowInsets(v: View, insets: b2_2): b2_2 {
        // status bars, navigation bars and display cutout
        val systemBars = insets.a.f(131)
        rootView.setPadding(
            rootView.paddingLeft,
            systemBars.b,
            rootView.paddingRight,
            systemBars.d
        )
        // The insets returned are not the incoming ones, so views below do not apply them again.
        return b2_2.b
    }
}
