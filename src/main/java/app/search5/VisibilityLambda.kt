package app.search5

import android.view.View
import app.storyteller.databinding.SearchBinding

/**
 * Returns a handler that shows both toggled views of [binding] when it receives `true`
 * and hides them when it receives `false`.
 */
fun visibilityLambda(binding: SearchBinding): suspend (Boolean) -> Unit = { visible ->
    binding.primaryToggleView.visibility = if (visible) View.VISIBLE else View.GONE
    binding.secondaryToggleView.visibility = if (visible) View.VISIBLE else View.GONE
}
