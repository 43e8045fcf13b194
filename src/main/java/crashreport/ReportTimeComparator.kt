/*
 * Orders reports by delegating to InstrumentData's own compareTo.
 */
package crashreport

import com.facebook.internal.instrument.InstrumentData

class ReportTimeComparator : Comparator<InstrumentData> {

    override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        return o1.compareTo(o2)
    }
}
