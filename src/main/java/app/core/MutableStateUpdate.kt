package app.core

import androidx.compose.runtime.MutableState

/**
 * Replaces the state's value with [function] applied to the current one. The current value is
 * both the receiver and the argument, so callers write `update { copy(...) }` or
 * `update { it.copy(...) }`.
 */
inline fun <T> MutableState<T>.update(function: T.(T) -> T) {
    val current = value
    value = current.function(current)
}
