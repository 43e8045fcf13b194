package app.core

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [update] run on the main thread, for callers collecting on another dispatcher.
 */
suspend fun <T> MutableState<T>.updateOnMain(function: T.(T) -> T) {
    withContext(Dispatchers.Main) { update(function) }
}
