package crashreport

import reporting.ReportData
import reporting.ReportSender
import network.NetworkRequest2
import network.NetworkResponse

import org.json.JSONException

class ReportSendCallback(private val validReports: List<ReportData>) :
    NetworkRequest2.ResponseCallback {

    override fun onResponse(response: NetworkResponse) {
        try {
            // A report counts as sent only when there is no error and the JSON says success is
            // true.
            if (response.error != null || response.json?.getBoolean("success") != true) return
            // Marks every loaded report sent, including any past the five that were uploaded.
            validReports.forEach { data -> ReportSender.markSent(data.path) }

        } catch (e: JSONException) {
            // ignore
        }
    }
}
