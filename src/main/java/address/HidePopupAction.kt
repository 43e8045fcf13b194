/*
 * Hides the software keyboard and ignores its argument; a null controller makes it do nothing.
 */
package address

import androidx.compose.ui.platform.SoftwareKeyboardController

class HidePopupAction(private val localeManager: SoftwareKeyboardController?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        localeManager?.hide()
    }
}
