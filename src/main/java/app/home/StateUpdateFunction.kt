package app.home

import androidx.compose.runtime.MutableState

/**
 * Replaces [state]'s value with [function] applied to it (the call form `update(state) { ... }`
 * used by the basket view model's collectors).
 */
internal fun <T> update(state: MutableState<T>, function: (T) -> T) {
    state.value = function(state.value)
}
