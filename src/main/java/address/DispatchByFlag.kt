package address

import address.picker.AddAddressMapState
import address.picker.MapCommand
import address.picker.ViewState
import app.base.BaseModel

/**
 * The map step's back button, as its system back: opened from the search step it returns there
 * (Loaded), otherwise it leaves the screen.
 */
class DispatchByFlag(
    private val state: AddAddressMapState,
    private val events: (ViewState) -> Unit,
    private val navigationClicks: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (state.fromSearchScreen) {
            events(ViewState.Loaded.INSTANCE)
        } else {
            navigationClicks(BaseModel.DefaultInstance)
        }
    }
}

/** The plain top bar's back button does the same. */
typealias DispatchByFlagCopy = DispatchByFlag

/** The map step's continue button: the place under the pin goes on to the details step. */
class InvokeCallbackWithDefault(private val events: (ViewState) -> Unit) : () -> Unit {
    override fun invoke() {
        events(MapCommand.Recenter)
    }
}
