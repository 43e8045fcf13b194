package crashreport

import reporting.CouponViewModel
import reporting.ReportData
import reporting.ReportSender
import reporting.ReportWriter
import settings.SybeVoSettings

import org.json.JSONArray

class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        var current: Throwable? = e
        var previous: Throwable? = null
        // Walks the cause chain; stopping when a cause is its own predecessor prevents an endless
        // loop.
        while (current != null && current != previous) {
            // Only a throwable whose chain has a frame matching isCrashElement is written and
            // saved, at most once.
            if (current.stackTrace.any(ReportSender::isCrashElement)) {
                ReportWriter.write(e)
                val report = ReportData.CrashReport.create(e, ReportData.Type.CrashReport)
                report.save()
                break
            }
            previous = current
            current = current.cause
        }

        // The default handler always runs afterwards, so normal crash handling still happens.
        defaultHandler?.uncaughtException(t, e)
    }

    class ReportUploader {

        fun sendReports() {
            // No reports are sent while photo staging is enabled.
            if (SybeVoSettings.isEnabled()) return
            val dir = ReportSender.crashDirectory()
            val array = JSONArray()
            // A missing crash directory gives an empty list, and an empty array is still sent.
            val files = dir?.listFiles(CouponViewModel()) ?: emptyArray()
            val loadedReports = files
                .map(ReportData.CrashReport::load)
                .filter(ReportData::isValid)
                .sortedWith(ReportTimeComparator())
            // Upload at most the five newest reports.
            for (i in 0 until minOf(loadedReports.size, 5)) {
                array.put(loadedReports[i])
            }
            ReportSender.send("crash_reports", array, ReportSendCallback(loadedReports))
        }
    }

    companion object {
        lateinit var instance: CrashHandler
        val reportOrder = ReportUploader()
    }
}
