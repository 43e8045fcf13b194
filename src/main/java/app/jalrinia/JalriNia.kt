package app.jalrinia

import com.facebook.internal.Logger
import com.facebook.LoggingBehavior

/**
 * Holds the configured credentials and the queue of transformed events waiting to be sent; both
 * are lateinit, so they must be set through configure before use.
 */
object JalriNia {
    lateinit var transformedEvents: MutableList<Map<String, Any>>

    /** The retry count of a batch of event before they are dropped */
    var retryCount = 0

    /** Http status codes returned from successful calls to jalrinia */
    val successCodes = hashSetOf(200, 202)
    /** Http status codes returned from unsuccessful calls to jalrinia and should be retried */
    val retryCodes = hashSetOf(503, 504, 429)
    lateinit var credentials: JalriNiaCredentials

    @JvmStatic
    fun configure(datasetID: String, url: String, accessKey: String) {
        // The access key is logged as a fixed placeholder, so the log never contains the real key.
        Logger.log(
            LoggingBehavior.APP_EVENTS,
            "CAPITransformerWebRequests",
            " \n\nJalrinia Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n",
            datasetID,
            url,
            "<redacted>"
        )

        JalriNia.credentials = JalriNiaCredentials(datasetID, url, accessKey)
        // Each call replaces the pending list, so events queued before a reconfigure are
        // discarded.
        JalriNia.transformedEvents = ArrayList()
    }

    /**
     * Encapsulates Jalrinia credentials
     */
    data class JalriNiaCredentials(
        val datasetID: String,
        val jalriNiaURL: String,
        val accessKey: String,
    )
}
