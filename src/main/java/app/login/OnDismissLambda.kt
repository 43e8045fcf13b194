/*
 * Dismiss handler that navigates by passing BaseModel.DefaultInstance to the callback.
 */
package app.login

import app.base.BaseModel

class OnDismissLambda(
                                    private val callback: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(BaseModel.DefaultInstance)
    }
}
