package app.jalrinia

/**
 * A [Runnable] that handles the status code of a sent batch of events. For a retryable status code
 * it adds the batch back to the front of the transformed events list in [JalriNia], or drops
 * all pending events once the retry limit has been reached.
 */
class EventRetryTask(private val statusCode: Int?, private val processedEvents: List<Map<String, Any>>) : Runnable {
    override fun run() {
        // Null or unlisted status codes fall through both branches, so the batch is neither
        // retried nor counted.
        when (statusCode) {
            in JalriNia.successCodes -> {
                // events were received, so the retry count starts over
                JalriNia.retryCount = 0
            }
            in JalriNia.retryCodes -> {
                // The counter is shared by all batches and is reset on success, so after five consecutive
                // retried batches the whole pending queue is cleared, not just this batch.
                if (JalriNia.retryCount >= 5) {
                    JalriNia.transformedEvents.clear()
                    JalriNia.retryCount = 0
                } else {
                    // Inserting at index 0 puts the failed batch ahead of newer events, keeping
                    // send order.
                    JalriNia.transformedEvents.addAll(0, processedEvents)
                    JalriNia.retryCount++
                }
            }
        }
    }
}
