/*
 * Copies each date a platform DatePicker reports into a Compose MutableState as a Joda LocalDate,
 * so any Compose code reading that state sees the picked day.
 */
package app.cart.ui

import android.widget.DatePicker
import androidx.compose.runtime.MutableState
import org.joda.time.LocalDate

class DateChangeListener(private val selectedDate: MutableState<LocalDate>): DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based
        selectedDate.value = LocalDate()
            .withYear(year)
            .withMonthOfYear(monthOfYear + 1)
            .withDayOfMonth(dayOfMonth)
    }
}
