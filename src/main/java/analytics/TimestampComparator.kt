package analytics

import app.crash.CrashShieldTracker
import reports.ReportData

class TimestampComparator : Comparator<ReportData> {
    override fun compare(e1: ReportData, e2: ReportData): Int {
        // Once this handler is marked as crashing, every pair compares equal so sorting cannot
        // throw again.
        if (CrashShieldTracker.isObjectCrashing(ErrorReportHandler::class.java)) {
            return 0
        }
        return try {
            // reports without a timestamp go first, newer reports before older ones
            // two reports without a timestamp compare equal
            if (e1.timestamp == null && e2.timestamp == null) return 0
            val timestamp = e1.timestamp ?: return -1
            val otherTimestamp = e2.timestamp ?: return 1
            otherTimestamp.compareTo(timestamp)
        } catch (e: Throwable) {
            CrashShieldTracker.handleThrowable(ErrorReportHandler::class.java, e)
            0
        }
    }
}
