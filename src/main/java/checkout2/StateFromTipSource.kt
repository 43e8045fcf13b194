/*
 * Reducer that copies the tip source's active flag into the state's activity mode.
 */
package checkout2

import checkout.CheckoutScreenState
import tip.TipSource

class StateFromTipSource(
    private val data: TipSource,
) : Function1<CheckoutScreenState, CheckoutScreenState> {
    /**
     * Invoke the function.
     */
    override operator fun invoke(state: CheckoutScreenState): CheckoutScreenState {
        // The source must be TipSourceData, or the cast throws.
        return state.copy(activityModeEnabled = (this.data as TipSource.TipSourceData).isActive)
    }
}
