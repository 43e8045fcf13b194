package app.jalrinia

import common.StocksDataStore

/**
 * Response callback that schedules an [EventRetryTask] for the sent events with the returned
 * status code.
 */
class EventRetryCallback(private val events: List<Map<String, Any>>) : (String, Int?) -> Unit {
    override fun invoke(responseBody: String, statusCode: Int?) {
        // The status code is handled on the message queue rather than on the calling thread.
        StocksDataStore.enqueueToMessageQueue(EventRetryTask(statusCode, events))
    }
}
