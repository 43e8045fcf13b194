package app.login

import app.base.BaseModel
import h1.k_2

class ResetAndNavigateLambda(
                                             private val controller: k_2,
                                             private val callback: (BaseModel) -> Unit,
) : () -> Unit {
    /**
     * n(false) runs before navigation, so the controller is reset before the callback sees the
     * default model.
     */
    override fun invoke() {
        controller.n(false)

        callback(BaseModel.DefaultInstance)
    }
}
