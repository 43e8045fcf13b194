/*
 * Queues exceptions so they are shown one at a time, publishing the head of the queue through a
 * StateFlow that observers watch. addError appends an error and republishes the head, and
 * dismissCurrent drops the head so the next error is exposed. reset clears everything and also
 * refuses all later errors, because nothing sets closed back to false.
 */
package app.errors

import app.errorqueue.ErrorQueueModel
import app.errorqueue.ErrorQueueRepository
import java.util.LinkedList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class ErrorQueue: ErrorQueueRepository {
    private val errorState = MutableStateFlow<ErrorQueueModel?>(null)
    private var closed = false

    private val errors = LinkedList<ErrorQueueModel>()

    override fun reset() {
        closed = true
        errorState.value = null
        errors.clear()
    }

    override fun addError(exception: Exception) {
        // Errors are deduplicated by exact class name, so a second IOException is ignored while an
        // earlier one is still queued, even if its message differs.
        if (exception is CancellationException
            || closed
            || errors.any {it.exception::class.java.name == exception::class.java.name}
        ) {
            return
        }
        errors.add(ErrorQueueModel(exception, System.currentTimeMillis()))
        errorState.value = errors.peek()
    }

    override fun dismissCurrent() {
        errors.poll()
        errorState.value = errors.peek()
    }

    override fun getErrorState(): MutableStateFlow<ErrorQueueModel?> = errorState

    override fun getCurrentError(): ErrorQueueModel? {
        return errorState.value
    }

    override fun latest(): ErrorQueueModel? = errors.peekLast()
}
