/*
 * Reducer that clears the saved tip and switches the bottom sheet to the other-tip content,
 * leaving all other state fields unchanged.
 */
package checkout2

import checkout.BottomSheetContent
import checkout.CheckoutScreenState

class ResetTipReducer :
    Function1<CheckoutScreenState, CheckoutScreenState> {
    /**
     * Invoke the function.
     */
    override operator fun invoke(state: CheckoutScreenState): CheckoutScreenState {
        return state.copy(
            savedTipValue = null,
            bottomSheetContent = BottomSheetContent.OTHER_TIP,
        )
    }

    /**
     * A shared stateless instance, exposed to Java as a static field.
     */
    companion object {
        @JvmField
        val Instance: ResetTipReducer = ResetTipReducer()
    }
}
