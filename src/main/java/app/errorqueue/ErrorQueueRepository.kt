package app.errorqueue

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's queue of errors to show, one at a time, in the error dialog; implemented by
 * [app.errors.ErrorQueue].
 */
interface ErrorQueueRepository {
    fun addError(exception: Exception)

    fun reset()

    fun dismissCurrent()

    fun getErrorState(): MutableStateFlow<ErrorQueueModel?>

    fun getCurrentError(): ErrorQueueModel?

    /** The newest queued error, or null when the queue is empty. */
    fun latest(): ErrorQueueModel?

    /** Same as [addError], the name most callers use. */
    fun add(exception: Exception) = addError(exception)
}
