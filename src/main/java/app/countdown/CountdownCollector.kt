/*
 * Watches the store flow and syncs the controller when the stored update date arrives. Each store
 * value becomes its opening time's update date, null dates are dropped, and debounce holds each
 * date for the time left until it, so a newer date arriving sooner replaces it. Repeated dates are
 * skipped before ExpiryWatcher decides whether to call sync.
 */
package app.countdown

import app.synetor.SyneTor
import datetime.DateTimeValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class CountdownCollector(private val controller: CountdownController) {

    /**
     * Waits out the time left until the store's update date and then asks the controller to refresh.
     */
    suspend fun CoroutineScope.collectCountdown() {
        // Map the store flow to its update date, skip missing dates and wait for the remaining time
        val flow = TimerFlowSource(StateFlowSource(controller.syneTorRepository.getSyneTorFlow()))
            .debounce(RemainingTime)
            .distinctUntilChanged()

        // Refresh the controller once the update date is reached
        flow.collectLatest(ExpiryWatcher(controller))
    }

    /**
     * Debounce timeout for each date: milliseconds from now until it, read in the date's own zone
     * and clamped at zero. Example: a date 5000 ms ahead waits 5000 ms, while one 2000 ms past
     * gives -2000, so 0, and passes at once.
     */
    private object RemainingTime : (DateTimeValue?) -> Long {
        override fun invoke(updatedTime: DateTimeValue?): Long {
            val remainingTime = (updatedTime?.millis ?: 0) - DateTimeValue().withZone(updatedTime?.zone).millis
            return if (remainingTime < 0) 0 else remainingTime
        }
    }

    /**
     * Runs for each date that gets through debounce; collectLatest cancels a sync still running
     * when a newer date comes through.
     */
    private class ExpiryWatcher(private val controller: CountdownController) : suspend (DateTimeValue?) -> Unit {
        override suspend fun invoke(value: DateTimeValue?) {
            val endTime = value?.millis ?: return
            val nowMs = DateTimeValue().withZone(value.zone).millis
            // Syncs only when the date is not earlier than the current time and is not zero
            // millis.
            if (endTime >= nowMs && endTime != 0L) {
                controller.sync()
            }
        }
    }

    private class TimerFlowSource(private val upstream: Flow<DateTimeValue?>) : Flow<DateTimeValue?> {
        override suspend fun collect(collector: FlowCollector<DateTimeValue?>) {
            upstream.collect(TimerFlowCollector(collector))
        }
    }

    private class TimerFlowCollector(private val downstream: FlowCollector<DateTimeValue?>) : FlowCollector<DateTimeValue?> {
        override suspend fun emit(value: DateTimeValue?) {
            // Dropping nulls here means debounce and ExpiryWatcher only ever see real dates.
            if (value != null) {
                downstream.emit(value)
            }
        }
    }

    private class StateFlowSource(private val upstream: Flow<SyneTor?>) : Flow<DateTimeValue?> {
        override suspend fun collect(collector: FlowCollector<DateTimeValue?>) {
            upstream.collect(StateFlowCollector(collector))
        }
    }

    private class StateFlowCollector(private val downstream: FlowCollector<DateTimeValue?>) : FlowCollector<SyneTor?> {
        override suspend fun emit(value: SyneTor?) {
            // Null when the store value, its opening time or its update date is missing.
            val next = value?.openingTime?.updateDate
            downstream.emit(next)
        }
    }
}
