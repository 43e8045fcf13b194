package app.sync

import app.analytics3.BasketValidity
import app.analytics3.remainingValiditySeconds

/**
 * maps the basket validity to its remaining seconds or 0
 */
object StockCountMapper : (BasketValidity) -> Long {
    /**
     * Non-positive remaining seconds map to 0, so debounce emits at once instead of taking a
     * negative delay.
     */
    override fun invoke(validity: BasketValidity): Long {
        val seconds = validity.remainingValiditySeconds()
        return if (seconds > 0) seconds.toLong() else 0L
    }
}
