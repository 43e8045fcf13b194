package app.jalrinia

import com.facebook.internal.Utility

/**
 * Response callback that schedules an [EventRetryTask] for the sent events with the returned
 * status code.
 */
class EventRetryCallback(private val events: List<Map<String, Any>>) : (String, Int?) -> Unit {
    override fun invoke(responseBody: String, statusCode: Int?) {
        // The status code is handled off the UI thread.
        Utility.runOnNonUiThread(EventRetryTask(statusCode, events))
    }
}
