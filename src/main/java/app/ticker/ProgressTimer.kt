/*
 * Counts elapsed time in 20 ms steps while running and reports it as a share of duration. A loop
 * launched at construction waits on a conflated signal channel while paused, and on a fixed-period
 * ticker while running, calling onTick after each step.
 */
package app.ticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ProgressTimer(
   private val scope: CoroutineScope
) {
   private val interval = 20L
   var elapsed = 0L
   var duration = 0L
   var running = false
      private set

   @OptIn(ObsoleteCoroutinesApi::class)
   private val ticks: ReceiveChannel<Unit> = ticker(
      delayMillis = interval,
      initialDelayMillis = interval,
      context = scope.coroutineContext,
      mode = TickerMode.FIXED_PERIOD,
   )
   private val signals = Channel<Boolean>(Channel.CONFLATED)

   fun getProgress(): Float {
      // Returns 0 for negative elapsed or non-positive duration; e.g. 500 elapsed of 2000 gives
      // 0.25.
      return if (elapsed < 0 || duration <= 0) 0f else elapsed / duration.toFloat()
   }

   /** The share of the duration run so far (getProgress()). */
   val progress: Float @JvmName("progressShare") get() = getProgress()

   var onTick: (() -> Unit)? = null

   init {
      scope.launch {
         while (true) {
            if (!running) {
               // While paused, wait for the next running-state signal
               signals.receive()
               continue
            }
            ticks.receive()
            ensureActive()
            // Running may have turned false while waiting for the tick, so that tick is dropped.
            if (!running) continue
            elapsed += interval
            onTick?.invoke()
         }
      }
   }

   fun setRunning(state: Boolean) {
      running = state
      signals.trySend(state)
   }
}
