package app.pager.flows

import app.feed.IndexedRounding
import app.feed.InputIndexComparator
import app.feed.RoundingDiffComparator
import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.floor

/**
 * Turns raw per-option vote counts into whole percentages, then passes them downstream in the
 * original option order.
 */
class PollPercentEmitter(private val upstream: FlowCollector<List<Int>>, private val viewModel: PollViewModel) :
    FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        val total = value.sum()
        if (total == 0) {
            upstream.emit(value.map { 0 })
            return
        }

        // Largest-remainder rounding: floor every percentage, then hand out the missing points
        // to the entries with the biggest fractional parts so the result adds up to 100.
        val rounded = value.mapIndexed { i, n ->
            val percent = n.toFloat() / total * 100f
            // The fractional part sets which entries get the leftover points after flooring.
            val decimal = percent - floor(percent)
            IndexedRounding(decimal, i, floor(percent).toInt())
        }.sortedWith(RoundingDiffComparator())

        // The sum of floored values is at most 100, so the remainder is never negative.
        val sum = rounded.fold(0) { s, r -> s + r.output }

        // Example: counts [1,1,1] give 33.33 each, floors sum to 99, so one entry gets 34.
        var remainder = 100f - sum
        // Each entry gains at most one point, in comparator order, until the remainder is used up.
        rounded.forEach { n -> if (remainder > 0f) {
            n.output++
            remainder--
        } }

        // Sorting by input index puts percentages back in the same positions as the counts.
        upstream.emit(rounded.sortedWith(InputIndexComparator()).map(IndexedRounding::output))
    }
}
