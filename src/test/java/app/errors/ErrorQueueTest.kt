/*
 * Exercises ErrorQueue through its ErrorQueueRepository interface, covering the order errors are
 * shown in, dropping repeated exception classes, dismissal and reset.
 */
package app.errors

import app.errorqueue.ErrorQueueRepository
import app.exceptions.ApiException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ErrorQueueTest {

    @Test
    fun errorsAreShownInArrivalOrderAndOnePerExceptionClass() {
        val queue: ErrorQueueRepository = ErrorQueue()
        val first = ApiException()
        val second = UnknownHostException()

        // add and addError both feed the same queue.
        queue.add(first)
        queue.addError(second)
        // A second exception of a class already queued is dropped.
        queue.add(ApiException())

        assertSame(first, queue.getCurrentError()?.exception)
        // latest gives the newest error, while getCurrentError stays on the oldest.
        assertSame(second, queue.latest()?.exception)

        queue.dismissCurrent()
        // After one dismissal, the error state's value moves on to the next queued error.
        assertSame(second, queue.getErrorState().value?.exception)
        queue.dismissCurrent()
        assertNull(queue.getCurrentError())
    }

    @Test
    fun afterResetLaterErrorsAreIgnored() {
        val queue = ErrorQueue()
        queue.add(ApiException())
        // After reset, the queue stays empty even for an exception class it has not seen.
        queue.reset()
        queue.add(UnknownHostException())
        assertNull(queue.getCurrentError())
        assertEquals(null, queue.latest())
    }
}
