/*
 * Saves a crash report when any throwable in an uncaught exception's cause chain has a frame that
 * InstrumentUtility.isFromFbOrMeta accepts, then hands the exception to the previous handler.
 * ReportUploader later loads saved reports, keeps valid ones, sorts them with ReportTimeComparator
 * and sends up to five in one request.
 */
package crashreport

import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import java.io.FilenameFilter

import org.json.JSONArray

class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        var current: Throwable? = e
        var previous: Throwable? = null
        // The previous check stops on a throwable whose cause is itself; analysis and report
        // always use the top-level e, and break keeps it to one report per crash.
        while (current != null && current != previous) {
            if (current.stackTrace.any(InstrumentUtility::isFromFbOrMeta)) {
                ExceptionAnalyzer.execute(e)
                val report = InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport)
                report.save()
                break
            }
            previous = current
            current = current.cause
        }

        // Runs whether or not a report was saved, so default crash handling still follows.
        defaultHandler?.uncaughtException(t, e)
    }

    class ReportUploader {

        fun sendReports() {
            if (Utility.isDataProcessingRestricted) return
            val dir = InstrumentUtility.getInstrumentReportDir()
            val array = JSONArray()
            // A missing directory gives an empty array, so an empty batch is still sent.
            val files = dir?.listFiles(FilenameFilter { _, name ->
                name.matches(Regex("^${InstrumentUtility.CRASH_REPORT_PREFIX}[0-9]+.json$"))
            }) ?: emptyArray()
            val loadedReports = files
                .map(InstrumentData.Builder::load)
                .filter(InstrumentData::isValid)
                .sortedWith(ReportTimeComparator())
            // Upload at most the five newest reports.
            for (i in 0 until minOf(loadedReports.size, 5)) {
                array.put(loadedReports[i])
            }
            InstrumentUtility.sendReports("crash_reports", array, ReportSendCallback(loadedReports))
        }
    }

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CrashHandler
        val reportOrder = ReportUploader()
    }
}
