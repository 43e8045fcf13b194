package app.payment.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Adapts a text callback to the view's text watcher: reports the whole text after each change.
 */
class TextChangeListener(
    private val onTextChanged: (text: String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        onTextChanged(s?.toString() ?: "")
    }
}
