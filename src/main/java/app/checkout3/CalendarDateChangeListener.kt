package app.checkout3

import android.widget.CalendarView
import checkout.CheckoutEvent
import ez.n_2

class CalendarDateChangeListener(
    private val events: (CheckoutEvent) -> Unit,
) : CalendarView.OnDateChangeListener {
    /**
     * Builds a date from the picked year, month and day and sends it as SelectDayForSlots.
     */
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        val date = n_2()
        val dateWithYear = date.h(date.d.O().E(year, date.c))
        // CalendarView months are zero-based
        val dateWithYearAndMonth = dateWithYear.h(dateWithYear.d.A().E(month + 1, dateWithYear.c))
        // dayOfMonth is passed through unchanged; only the month needs a shift of one.
        val finalDate = dateWithYearAndMonth.h(dateWithYearAndMonth.d.e().E(dayOfMonth, dateWithYearAndMonth.c))

        events(CheckoutEvent.SelectDayForSlots(finalDate))
    }
}
