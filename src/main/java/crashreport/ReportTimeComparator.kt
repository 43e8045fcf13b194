package crashreport

import reporting.ReportData

class ReportTimeComparator : Comparator<ReportData> {

    /**
     * Newest timestamp first; a report with no timestamp sorts ahead of the one it is compared
     * with.
     */
    override fun compare(o1: ReportData, o2: ReportData): Int {
        val o1time = o1.timestamp ?: return -1
        val o2time = o2.timestamp ?: return 1
        return o2time.compareTo(o1time)
    }
}
