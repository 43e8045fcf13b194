/*
 * Shows the playcard image under the given root; if that view is absent nothing happens, and
 * nothing is ever hidden.
 */
package app.clips.pager

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.valtalia.app.R

public object PlayCardVisibilityAction : (ViewGroup) -> Unit {
  override operator fun invoke(root: ViewGroup) {
    root.findViewById<View>(R.id.storyteller_videoPage_playcardImage)?.let {
      with(it) { isVisible = true }
    }
  }
}
