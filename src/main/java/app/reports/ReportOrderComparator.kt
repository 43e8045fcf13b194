/*
 * Sorts reports by timestamp, newest first; a report whose timestamp is null goes ahead of the one
 * it is compared with.
 */
package app.reports

import java.util.Comparator

class ReportOrderComparator : Comparator<Report> {

    override fun compare(o: Report, o1: Report): Int {
        val t1 = o.timestamp
        val t2 = o1.timestamp
        return if (t1 == null) {
            -1
        } else if (t2 == null) {
            1
        } else {
            t2.compareTo(t1) // descending
        }
    }
}
