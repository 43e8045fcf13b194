/*
 * Handles the reply to a report upload by deleting the uploaded reports from ReportSender by id,
 * but only for an error-free response whose JSON body has success set to true; in any other case
 * the reports stay stored.
 */
package analytics

import app.crash.CrashShieldTracker
import network.NetworkRequest.ResponseCallback
import network.NetworkResponse
import org.json.JSONException
import reports.ReportData
import reports.ReportSender

class ReportSubmitCallback(val mValidReports: List<ReportData>) : ResponseCallback {
    override fun onResponse(response: NetworkResponse) {
        // All handling is skipped while the tracker flags ErrorReportHandler as crashing.
        if (CrashShieldTracker.isObjectCrashing(ErrorReportHandler::class.java)) {
            return
        }
        try {
            if (response.error == null) {
                try {
                    // A null body or a false flag keeps the reports, and so does a missing key,
                    // which throws JSONException.
                    if (response.body?.getBoolean("success") == true) {
                        for (report in mValidReports) {
                            ReportSender.remove(report.id)
                        }
                    }
                } catch (e: JSONException) {
                    // Do nothing
                }
            }
        } catch (e: Throwable) {
            CrashShieldTracker.handleThrowable(ErrorReportHandler::class.java, e)
        }
    }
}
