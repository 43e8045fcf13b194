/*
 * Screen-level order status; TimedStatus turns a schedule slot into a weekday name and a time
 * string once, when it is built.
 */
package app.order4

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import schedule2.ScheduleSlot

sealed class OrderStatus {
    object Completed : OrderStatus()
    object Cancelled : OrderStatus()
    object Unknown : OrderStatus()
    object Pending : OrderStatus()
    object InProgress : OrderStatus()
    class TimedStatus(scheduleSlot: ScheduleSlot?) : OrderStatus() {
        val date: String
        val time: String

        init {
            // Falls back to the current time when no slot date is known
            val deliveryDate = scheduleSlot?.date ?: DateTime()
            // EEEE prints the full weekday name using the default locale; the next pattern gives
            // hour and minute, then day and month.
            date = DateTimeFormat.forPattern("EEEE").print(deliveryDate)
            time = DateTimeFormat.forPattern("HH:mm dd/MM").print(deliveryDate)
        }
    }
}
