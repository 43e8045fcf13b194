/*
 * Passes each focus change of a view to a callback and drops the view.
 */
package app.payment.ui

import android.view.View

class FocusChangeHandler(
    private val onFocusChanged: (focused: Boolean) -> Unit
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        onFocusChanged(hasFocus)
    }
}
