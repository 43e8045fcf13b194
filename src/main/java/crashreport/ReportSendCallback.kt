/*
 * Clears the reports only when the response has no error and its success flag is true.
 */
package crashreport

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData

import org.json.JSONException

class ReportSendCallback(private val validReports: List<InstrumentData>) :
    GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        try {
            // A missing success key makes getBoolean throw JSONException, which is swallowed, so
            // the reports are kept.
            if (response.error != null || response.jsonObject?.getBoolean("success") != true) return
            validReports.forEach { data -> data.clear() }

        } catch (e: JSONException) {
            // ignore
        }
    }
}
