package app.login

import app.base.BaseModel
import androidx.compose.ui.focus.FocusManager

class ResetAndNavigateLambda(
                                             private val controller: FocusManager,
                                             private val callback: (BaseModel) -> Unit,
) : () -> Unit {
    /**
     * clearFocus(false) runs before navigation, so the controller is reset before the callback sees the
     * default model.
     */
    override fun invoke() {
        controller.clearFocus(false)

        callback(BaseModel.DefaultInstance)
    }
}
