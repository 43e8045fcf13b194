package app.reports

import app.network.NetworkRequest2
import app.network.NetworkResponse
import app.reporting.ReportSender
import org.json.JSONException

/**
 * Handles the upload response for the given reports.
 *
 * @param reports reports that were uploaded
 */
internal class ReportUploadCallback(private val reports: ArrayList<Report>) :
    NetworkRequest2.ResponseCallback {
    /**
     * Files are sent only when there is no transport error, the body is present and "success" is
     * true; any other response sends nothing.
     */
    override fun onResponse(response: NetworkResponse) {
        try {
            if (response.error == null) {
                val jsonResponse = response.body
                if (jsonResponse != null && jsonResponse.getBoolean("success")) {
                    for (report in reports) {
                        // Each report's file is passed on one by one, in list order.
                        ReportSender.send(report.file)
                    }
                }
            }
        } catch (e: JSONException) {
            // a malformed response is ignored
        }
    }
}
