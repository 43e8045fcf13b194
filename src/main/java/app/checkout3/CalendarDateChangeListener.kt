/*
 * Turns a CalendarView day pick into a Joda LocalDate and sends it as a SelectDayForSlots checkout
 * event.
 */
package app.checkout3

import android.widget.CalendarView
import checkout.CheckoutEvent
import org.joda.time.LocalDate

class CalendarDateChangeListener(
    private val events: (CheckoutEvent) -> Unit,
) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        val date = LocalDate()
        val dateWithYear = date.withYear(year)
        // CalendarView months are zero-based
        val dateWithYearAndMonth = dateWithYear.withMonthOfYear(month + 1)
        // Year and month are set before the day, so the picked day replaces today's day last;
        // month index 11 with day 25 gives the 25th of December in the chosen year.
        val finalDate = dateWithYearAndMonth.withDayOfMonth(dayOfMonth)

        events(CheckoutEvent.SelectDayForSlots(finalDate))
    }
}
